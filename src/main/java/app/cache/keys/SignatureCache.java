package app.cache.keys;

import app.cache.CacheKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {

	/**
	 * Shared across threads, keyed by string; ConcurrentHashMap rejects null keys and values.
	 */
	public static final ConcurrentMap<String, CacheKey> signatureCache = new ConcurrentHashMap<>();

}
