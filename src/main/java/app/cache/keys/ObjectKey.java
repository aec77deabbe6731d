/*
 * Wraps any non-null object as a Glide cache key. Equality and hashing delegate to the wrapped
 * object's equals and hashCode, while the disk-cache digest is fed the bytes of its toString in
 * Key.CHARSET, so memory and disk matching line up only as far as the object's equals and toString
 * agree.
 */
package app.cache.keys;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import text.NameNormalizer;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    
    public final Object object;
    
    public ObjectKey(Object object) {
        // A null object fails here with a NullPointerException carrying this message.
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigests) {
        messageDigests.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey)o;
            return this.object.equals(other.object);
        }
        return false;
    }
    @Override
    public int hashCode() {
        return this.object.hashCode();
    }
    @Override
    public String toString() {
        StringBuilder stringBuilder0 = NameNormalizer.normalize("ObjectKey{object=");
        stringBuilder0.append(this.object);
        stringBuilder0.append('}');
        return stringBuilder0.toString();
    }
}
