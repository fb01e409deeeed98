package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import f4.c_2;
import f4.d_2;

import w4.e_2;

public class WrapContentDraweeView extends SimpleDraweeView {

  public WrapContentDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The controller is rebuilt with a listener that resizes the view to each loaded image.
   */
  @Override
  public void l(Uri uri, Object callerContext) {

    setController(
        ((a4.e_2) ((a4.e_2) getControllerBuilder())
            .x(controllerListener)
            .w(callerContext))
            .b(uri)
            .a(getController())
            .build());
  }

  /**
   * Both callbacks update the aspect ratio, so the view follows each image that arrives.
   */
  private final d_2 controllerListener = new c_2<e_2>() {
    @Override
    public void a(String id, e_2 imageInfo) {
      updateAspectRatio(imageInfo);
    }

    @Override
    public void b(String id, e_2 imageInfo, Animatable animatable) {
      updateAspectRatio(imageInfo);
    }
  };

  void updateAspectRatio(e_2 imageInfo) {
    if (imageInfo != null) {
      // Float division; a width of 300 and a height of 150 gives 2.0. A height of 0 gives an
      // infinite or NaN ratio.
      setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
    }
  }
}
