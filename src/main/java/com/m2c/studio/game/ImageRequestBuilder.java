/*
 * Fixes RequestBuilderBase's first type argument to this class itself and adds no members.
 */
package com.m2c.studio.game;

public final class ImageRequestBuilder<TranscodeType> extends RequestBuilderBase<ImageRequestBuilder<TranscodeType>, TranscodeType> {
}
