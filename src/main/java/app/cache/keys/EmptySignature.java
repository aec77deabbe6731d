package app.cache.keys;

import app.cache.CacheKey;

import java.security.MessageDigest;

/**
 * Key that adds nothing to a digest; INSTANCE is the shared instance.
 */
public final class EmptySignature implements CacheKey {
    
    public static final EmptySignature INSTANCE = new EmptySignature();
    
    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }
    
    @Override
    public String toString() {
        return "EmptySignature";
    }
	
}
