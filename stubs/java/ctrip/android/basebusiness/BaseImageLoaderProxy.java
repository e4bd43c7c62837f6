// Stand-in for the base-business image loader proxy: only the listener types that
// BaseImageLoader names are used.
package ctrip.android.basebusiness;

public class BaseImageLoaderProxy {

    public interface DrawableLoadListener {
    }

    public interface ImageLoadListener {
    }
}
