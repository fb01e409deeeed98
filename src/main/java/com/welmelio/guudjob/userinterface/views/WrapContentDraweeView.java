/*
 * An image view that sizes itself from the loaded picture. Every URI goes through a controller
 * carrying a listener, and each intermediate or final image resets the aspect ratio to that
 * image's width over height.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView extends SimpleDraweeView {

  public WrapContentDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setImageURI(Uri uri, Object callerContext) {

    // Passing the old controller lets the builder reuse it instead of building from scratch.
    setController(
        ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) getControllerBuilder())
            .setControllerListener(controllerListener)
            .setCallerContext(callerContext))
            .setUri(uri)
            .setOldController(getController())
            .build());
  }

  /**
   * Also fires for intermediate images, so progressive loads resize the view before the final
   * image arrives.
   */
  private final ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
      updateAspectRatio(imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      updateAspectRatio(imageInfo);
    }
  };

  void updateAspectRatio(ImageInfo imageInfo) {
    if (imageInfo != null) {
      // Float division keeps the fraction, e.g. 800 by 600 gives about 1.33 rather than 1.
      setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
    }
  }
}
