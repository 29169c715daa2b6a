/*
 * Finds an image's type by reading its header from a file descriptor through a pooled buffered
 * stream. The descriptor is rewound after reading, on success and on failure, so a later reader
 * starts at the beginning.
 */
package com.m2c.studio.game;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public class FileDescriptorImageTypeParser implements ImageTypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ByteArrayPool arrayPool;

    public FileDescriptorImageTypeParser(ParcelFileDescriptorRewinder rewinder, ByteArrayPool arrayPool) {
        this.rewinder = rewinder;
        this.arrayPool = arrayPool;
    }

    @Override // com.m2c.studio.game.ImageTypeReader
    public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        BufferedImageStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            // The rewind here puts the descriptor at its start before the header is read.
            stream = new BufferedImageStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException unused) {
                }
            }
            this.rewinder.rewindAndGet();
            throw th;
        }
        try {
            // Close errors are ignored so they cannot hide the parsed type.
            stream.close();
        } catch (IOException unused2) {
        }
        this.rewinder.rewindAndGet();
        return type;
    }
}
