/*
 * Process-wide, thread-safe map from strings to Glide keys, held in one static field.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {

	public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

}
