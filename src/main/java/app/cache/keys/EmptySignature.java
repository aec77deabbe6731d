/*
 * Glide cache key that contributes no bytes to the disk-cache digest, shared through the single
 * INSTANCE.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    
    public static final EmptySignature INSTANCE = new EmptySignature();
    
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
    
    @Override
    public String toString() {
        return "EmptySignature";
    }
	
}
