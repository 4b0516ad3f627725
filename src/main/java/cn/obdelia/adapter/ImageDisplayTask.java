/*
 * Runnable that loads the ProgressTask's imageUri into its imageView, using the adapter's
 * imageLoader, memory-only options and shared loading listener.
 */
package cn.obdelia.adapter;

class ImageDisplayTask implements Runnable {

    final ProgressTask owner;

    ImageDisplayTask(ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.imageLoader.displayImage(owner.imageUri, owner.imageView,
                owner.adapter.memoryOnlyOptions, owner.adapter.imageLoadingListener);
    }
}
