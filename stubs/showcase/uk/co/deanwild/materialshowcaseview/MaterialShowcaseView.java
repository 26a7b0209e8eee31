/*
 * Stand-in for the showcase library's MaterialShowcaseView (the library is not served): after its
 * delay, a dimmed layer over the whole window that outlines the target and shows the content text
 * over it, with a button that dismisses it.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final LinearLayout contentBox;
    private final TextView contentText;
    private final Button dismissButton;
    private final Paint outline = new Paint();
    private final Rect targetBounds = new Rect();
    private View target;
    private boolean rectangle;
    private Runnable onDismiss;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4);
        outline.setColor(Color.WHITE);
        contentBox = new LinearLayout(activity);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentBox.addView(contentText);
        contentBox.addView(dismissButton);
        addView(contentBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void show(final Activity activity, long delay, Runnable onDismiss) {
        this.onDismiss = onDismiss;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                target.getGlobalVisibleRect(targetBounds);
                contentBox.setX(targetBounds.left);
                contentBox.setY(targetBounds.top);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        onDismiss.run();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing marks the target unless withRectangleShape was called, unlike the library, whose
        // default shape is a circle drawn around the target.
        if (rectangle) {
            canvas.drawRect(targetBounds, outline);
        }
    }

    public static class Builder {

        private final MaterialShowcaseView showcase;

        public Builder(Activity activity) {
            showcase = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcase.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcase.dismissButton.setText(dismissText);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcase.contentText.setText(contentText);
            return this;
        }

        public Builder withRectangleShape() {
            showcase.rectangle = true;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcase;
        }
    }
}
