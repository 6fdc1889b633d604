package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

/**
 * A transformation that does nothing, as a sort of placeholder/dummy transform.
 *
 * @param <T> The type of the {@link Resource}.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

  /**
   * One shared instance serves every T because the class keeps no state.
   */
  public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

  @Override
  public Resource<T> transform(
      Context context, Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Nothing is written, so this transformation adds no bytes to the disk cache key.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
