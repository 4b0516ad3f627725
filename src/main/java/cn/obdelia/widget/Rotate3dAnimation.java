/*
 * Turns a view about the vertical axis around a fixed pivot while moving it along the camera's
 * depth axis. Each frame interpolates the angle, applies depth and rotation to a Camera and copies
 * the result into the frame's matrix. The framework calls initialize before any frame, and that
 * creates the Camera that applyTransformation uses.
 */
package cn.obdelia.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	/**
	 * When true, the depth offset grows from 0 to depth over the run. When false, it shrinks from
	 * depth to 0.
	 */
	private final boolean reverse;
	private Camera camera;
	
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {  
        this.fromDegrees = fromDegrees;  
        this.toDegrees = toDegrees;  
        this.centerX = centerX;  
        this.centerY = centerY;  
        this.depth = depth;  
        this.reverse = reverse;  
    }  
  
    @Override  
    public void initialize(int width, int height, int parentWidth, int parentHeight) {  
        super.initialize(width, height, parentWidth, parentHeight);  
        camera = new Camera();  
    }  
  
    @Override  
    protected void applyTransformation(float interpolatedTime, Transformation t) {  
        final float fromDegrees = this.fromDegrees;  
        // The angle is linear in interpolated time: 0 to 90 degrees at 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;  
  
        final float centerX = this.centerX;  
        final float centerY = this.centerY;  
        final Camera camera = this.camera;  
  
        final Matrix matrix = t.getMatrix();  
  
        // save and restore keep each frame's translation and rotation from adding onto the
        // previous frame's.
        camera.save();  
        if (this.reverse) {  
            camera.translate(0, 0, depth * interpolatedTime);  
            System.out.println(depth * interpolatedTime);
        } else {  
            camera.translate(0, 0, depth * (1 - interpolatedTime));  
            System.out.println(depth * (1 - interpolatedTime));
        }  
        camera.rotateY(degrees);
        camera.getMatrix(matrix);  
        camera.restore();  
  
        // Moving the pivot to the origin first and back afterwards makes the turn happen about
        // (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);  
        matrix.postTranslate(centerX, centerY);  
    }  
}
