/*
 * Looks for transformed resources in the disk cache and starts loading the first one it finds.
 * startNext walks every pair of source key and resource class in order, builds a disk cache key
 * for each, and on a cache hit tries that file's loaders until one can start a fetch. Indices are
 * kept in fields, so each later call resumes where the previous one stopped instead of starting
 * over. The started fetch calls back onDataReady or onLoadFailed, which pass the result on with
 * the current cache key and fetcher.
 */
package com.m2c.studio.game;

import java.io.File;
import java.util.List;

public class SourceDiskCacheGenerator implements CacheGenerator, DataLoader.Callback<Object> {
    public final CacheGenerator.Callback callback;
    public File cacheFile;
    public DiskCacheKey cacheKey;
    public final CacheHelper<?> helper;
    public volatile ResourceLoader.LoadData<?> loadData;
    /**
     * Position in loaders; equal to its size means every loader for the current file was tried.
     */
    public int loaderIndex;
    public List<ResourceLoader<File, ?>> loaders;
    /**
     * Starts at -1 so the first increment in startNext selects class 0.
     */
    public int resourceClassIndex = -1;
    public int sourceIndex;
    public CacheKey sourceKey;

    public SourceDiskCacheGenerator(CacheHelper<?> helper, CacheGenerator.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    private boolean hasNextModelLoader() {
        return this.loaderIndex < this.loaders.size();
    }

    @Override // com.m2c.studio.game.CacheGenerator
    public boolean startNext() {
        // No source keys means nothing can be in the cache, so there is nothing to try.
        List<CacheKey> cacheKeys = this.helper.getCacheKeys();
        if (cacheKeys.isEmpty()) {
            return false;
        }
        List resourceClasses = this.helper.getResourceClasses();
        if (resourceClasses.isEmpty()) {
            // Only a File target may have no resource classes to load into
            if (!File.class.equals(this.helper.transcodeClass)) {
                // With no resource classes, any target other than File has no way to be loaded,
                // which is an error.
                throw new IllegalStateException("Failed to find any load path from "
                        + this.helper.model.getClass() + " to " + this.helper.transcodeClass);
            }
            return false;
        }
        while (true) {
            boolean started = false;
            // Loaders left from an earlier cache hit are tried before moving to the next key and
            // class pair.
            if (this.loaders != null && hasNextModelLoader()) {
                this.loadData = null;
                // Each loader is taken at most once; a loader that gives no load data, or data
                // without a load path, is skipped.
                while (!started && hasNextModelLoader()) {
                    List<ResourceLoader<File, ?>> list = this.loaders;
                    int index = this.loaderIndex;
                    this.loaderIndex = index + 1;
                    ResourceLoader<File, ?> loader = list.get(index);
                    File file = this.cacheFile;
                    CacheHelper<?> loaderHelper = this.helper;
                    ResourceLoader.LoadData<?> data = loader.buildLoadData(file, loaderHelper.width, loaderHelper.height, loaderHelper.options);
                    this.loadData = data;
                    if (data != null && this.helper.hasLoadPath(data.fetcher.getDataClass())) {
                        this.loadData.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                // Returns after the current file's loaders, even when none started, without
                // checking the remaining key and class pairs.
                return started;
            }
            // Class index runs fastest: with 2 keys and 3 classes the order is (0,0), (0,1),
            // (0,2), (1,0), (1,1), (1,2), then sourceIndex reaches 2 and false is returned.
            int nextResourceClass = this.resourceClassIndex + 1;
            this.resourceClassIndex = nextResourceClass;
            if (nextResourceClass >= resourceClasses.size()) {
                int nextSource = this.sourceIndex + 1;
                this.sourceIndex = nextSource;
                if (nextSource >= cacheKeys.size()) {
                    return false;
                }
                this.resourceClassIndex = 0;
            }
            CacheKey key = cacheKeys.get(this.sourceIndex);
            Class resourceClass = (Class) resourceClasses.get(this.resourceClassIndex);
            ResourceTransform transformation = this.helper.getTransformation(resourceClass);
            CacheHelper<?> keyHelper = this.helper;
            // The key combines source key, signature, size, transformation, resource class and
            // options, so a change in any of them misses a cached entry.
            this.cacheKey = new DiskCacheKey(keyHelper.loadContext.arrayPool, key, keyHelper.signature, keyHelper.width, keyHelper.height, transformation, resourceClass, keyHelper.options);
            File file = keyHelper.getDiskCache().get(this.cacheKey);
            this.cacheFile = file;
            // A miss leaves loaders unchanged; the loop then tries the next pair.
            if (file != null) {
                this.sourceKey = key;
                // A hit resets loaderIndex so the next loop pass tries this file's loaders from
                // the first.
                this.loaders = this.helper.loadContext.registry.getModelLoaders(file);
                this.loaderIndex = 0;
            }
        }
    }

    @Override // com.m2c.studio.game.DataLoader.Callback
    public void onLoadFailed(Exception exc) {
        // Reports the failure with the cache key of the current attempt and the fetcher of the
        // last load data built.
        this.callback.onFetchFailed(this.cacheKey, exc, this.loadData.fetcher, DataOrigin.RESOURCE_DISK_CACHE);
    }

    @Override // com.m2c.studio.game.CacheGenerator
    public void cancel() {
        ResourceLoader.LoadData<?> data = this.loadData;
        // Nothing to cancel before a load data was built.
        if (data != null) {
            data.fetcher.cancel();
        }
    }

    @Override // com.m2c.studio.game.DataLoader.Callback
    public void onDataReady(Object obj) {
        // The source key is the one that produced the cache hit, and the disk cache key is sent
        // along with it.
        this.callback.onFetchReady(this.sourceKey, obj, this.loadData.fetcher, DataOrigin.RESOURCE_DISK_CACHE, this.cacheKey);
    }
}
