/*
 * Builds a PopupWindow that shows a content view next to an icon image, configured from a Builder.
 * The constructor copies the builder's settings and picks the anchor's root view, or that root's
 * single FrameLayout child, as the parent used for an overlay. It then clears the content's text
 * and wraps icon and content in a LinearLayout whose orientation and child order follow the
 * direction value. The window's content starts invisible. dismiss and onDismiss share the
 * dismissed flag, and onDismiss releases the animator, the overlay and the layout listeners.
 */
package app.ui.popup;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupHelper implements PopupWindow.OnDismissListener
{
	public final Context				context;

	public final View					contentView;
	public final View					targetView;
	public final boolean				outsideTouchable;
	public final boolean				touchable;
	public final boolean               modal;
	public final int					textViewId;
	public final int					gravity;
	public final float					cornerRadius;
	public final int					xOffset;
	public final int					direction;
	public final float                 animationPadding;
	public final float                 margin;
	public final float                 textPadding;
	public final float					arrowWidth;
	public final float					iconWidth;
	public final float					iconHeight;
	public final Drawable				icon;
	public final long					durationMillis;
	public final boolean				centered;
	public final boolean				animated;
	
	/**
	 * May be null; onDismiss removes its listeners, ends and cancels it, and then clears it.
	 */
	public AnimatorSet 				animatorSet;
	/**
	 * Set by both dismiss and onDismiss, so any dismiss call after the first does nothing.
	 */
	public boolean						dismissed = false;

	/**
	 * onDismiss removes overlayView from this parent when both are set, then clears both.
	 */
	public  ViewGroup               contentParent;
	public  View                    overlayView;

	public View                   contentLayout;
	public ImageView              iconView;
	public PopupWindow            popupWindow;
	public DismissCallback        dismissCallback;

	public int                    originX;

	/**
	 * Both start as WRAP_CONTENT (-2) and size both the window and the content view.
	 */
	public int                    popupWidth;
	public int                    popupHeight;

	public PopupHelper(Builder builder, TouchListener touchListener)
	{
		context          = builder.context;
		gravity          = builder.gravity;
		xOffset          = builder.xOffset;
		direction        = builder.arrowDirection;
		outsideTouchable = builder.outsideTouchable;
		touchable        = builder.touchable;
		modal            = builder.modal;
		contentView      = builder.contentView;
		textViewId       = builder.textViewId;
		targetView       = builder.targetView;
		animated         = builder.animated;
		arrowWidth       = builder.textPadding;
		iconWidth        = builder.arrowHeight;
		iconHeight       = builder.arrowWidth;
		icon             = builder.icon;
		centered         = builder.centered;
		cornerRadius     = builder.cornerRadius;
		textPadding      = builder.marginX;
		animationPadding = builder.animationPadding;
		margin           = builder.margin;
		durationMillis   = builder.durationMillis;
		dismissCallback  = null;
		
		// targetView must be non-null, and its root must be a ViewGroup for this cast to succeed.
		ViewGroup contentParent = (ViewGroup) targetView.getRootView();
		
		// When the root has exactly one child and that child is a FrameLayout, the child becomes
		// the parent; with zero or several children the root itself is kept.
		if ((contentParent.getChildCount() == 1) && (contentParent.getChildAt(0) instanceof FrameLayout))
		{
			contentParent = (ViewGroup) contentParent.getChildAt(0);
		}

		this.contentParent = contentParent;

		int  width  = ViewGroup.LayoutParams.WRAP_CONTENT;
		int  height = ViewGroup.LayoutParams.WRAP_CONTENT;

		originX = 0;

		popupWidth  = width;
		popupHeight = height;

		popupWindow = new PopupWindow(context, null, android.R.attr.popupWindowStyle);

		popupWindow.setOnDismissListener(this);

		popupWindow.setWidth(popupWidth);
		popupWindow.setHeight(popupHeight);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Touches on the window go to a TouchInterceptor holding this helper before normal
		// dispatch.
		popupWindow.setTouchInterceptor(new TouchInterceptor(this));
		// With clipping off, the window may be placed partly beyond the screen edges.
		popupWindow.setClippingEnabled(false);
		// Not focusable, so key events, including back, stay with the window underneath.
		popupWindow.setFocusable(false);
		
		TextView textView;
		
		// A TextView content is cleared directly. Otherwise the child with textViewId is cleared
		// when it is found, and skipped when it is missing.
		if (contentView instanceof TextView)
		{
			textView = (TextView) contentView;
			
			textView.setText("");
		}
		else
		{
			textView = (TextView) contentView.findViewById(textViewId);
			
			if (textView != null) textView.setText("");
		}
		
		contentView.setPadding((int) textPadding, (int) textPadding, (int) textPadding, (int) textPadding);

		LinearLayout layout = new LinearLayout(context);
		
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Directions 0 and 2 put the icon beside the content, the others above or below it
		layout.setOrientation(((direction == 0) || (direction == 2)) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		
		if (centered)
		{
			layout.setPadding((int) animationPadding, (int) animationPadding, (int) animationPadding, (int) animationPadding);
		}
		else
		{
			layout.setPadding(0, 0, 0, 0);
		}

		iconView = new ImageView(context);
		iconView.setImageDrawable(icon);

		LinearLayout.LayoutParams viewLayout;
		
		// Directions 1 and 3 use iconHeight as the width and iconWidth as the height; every other
		// direction uses them as named. A weight of 0 keeps the icon at that fixed size.
		if ((direction == 3) || (direction == 1))
		{
			viewLayout = new LinearLayout.LayoutParams((int) iconHeight, (int) iconWidth, 0.0f);
		}
		else
		{
			viewLayout = new LinearLayout.LayoutParams((int) iconWidth, (int) iconHeight, 0.0f);
		}
		
		viewLayout.gravity = Gravity.CENTER;
		
		iconView.setLayoutParams(viewLayout);
		
		// Directions 2 and 3 place the content before the icon
		if ((direction == 3) || (direction == 2))
		{
			layout.addView(contentView);
			layout.addView(iconView);
		}
		else
		{
			layout.addView(iconView);
			layout.addView(contentView);
		}
		
		// The variable is reused for a fresh set of params that makes the content view
		// WRAP_CONTENT both ways and centres it on the cross axis.
		viewLayout = new LinearLayout.LayoutParams(popupWidth, popupHeight, 0.0f);
		
		viewLayout.gravity = Gravity.CENTER;
		
		contentView.setLayoutParams(viewLayout);
		
		contentLayout = layout;

		// INVISIBLE rather than GONE, so the wrapper is still measured and laid out while nothing
		// is drawn.
		contentLayout.setVisibility(View.INVISIBLE);

		popupWindow.setContentView(contentLayout);
	}

	/**
	 * The flag makes repeated calls no-ops. popupWindow.dismiss calls back into onDismiss through
	 * the listener set in the constructor, and onDismiss then clears the window.
	 */
	public void dismiss()
	{
		if (! dismissed)
		{
			dismissed = true;

			if (popupWindow != null)
			{
				popupWindow.dismiss();
			}
		}
	}
	
	public boolean isShowing()
	{
		return ((popupWindow != null) && popupWindow.isShowing());
	}

	@Override
	public void onDismiss()
	{
		// Set here too, so a dismissal the PopupWindow starts by itself also blocks later dismiss
		// calls.
		dismissed = true;
		
		if (animatorSet != null)
		{
			// Listeners are removed first, so the end and cancel calls notify nobody.
			animatorSet.removeAllListeners();
			animatorSet.end();
			animatorSet.cancel();
			
			animatorSet = null;
		}
		
		if ((contentParent    != null) &&
			(overlayView != null))
		{
			contentParent.removeView(overlayView);
		}

		contentParent = null;
		overlayView   = null;

		// Read before popupWindow is cleared below; all five layout listeners are removed, whether
		// or not each one was added.
		View view = popupWindow.getContentView();

		view.getViewTreeObserver().removeOnGlobalLayoutListener(dialogLayoutListener);
		view.getViewTreeObserver().removeOnGlobalLayoutListener(anchorLayoutListener);
		view.getViewTreeObserver().removeOnGlobalLayoutListener(arrowLayoutListener);
		view.getViewTreeObserver().removeOnGlobalLayoutListener(scrollLayoutListener);
		view.getViewTreeObserver().removeOnGlobalLayoutListener(rootLayoutListener);

		popupWindow = null;
	}

	public final View.OnTouchListener touchListener = new TouchListener(this);

	/**
	 * One final instance per helper, which lets onDismiss remove exactly the objects that may have
	 * been registered.
	 */
	public final ViewTreeObserver.OnGlobalLayoutListener dialogLayoutListener = new DialogLayoutListener(this);

	public final ViewTreeObserver.OnGlobalLayoutListener anchorLayoutListener = new AnchorLayoutListener(this);

	public final ViewTreeObserver.OnGlobalLayoutListener arrowLayoutListener = new ArrowLayoutListener(this);

	public final ViewTreeObserver.OnGlobalLayoutListener scrollLayoutListener = new ScrollLayoutListener(this);

	public final ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener = new RootLayoutListener(this);

	/**
	 * The type of the dismissCallback field, which the constructor sets to null.
	 */
	public static interface DismissCallback
	{
		void onPopupDismissed(PopupHelper popup);
	}

	/**
	 * PopupHelper Builder
	 */
	public static class Builder
	{
		/**
		 * Required. Every other setting is a public field that is assigned directly before the
		 * builder is passed to PopupHelper.
		 */
		public final Context					context;
		
		/**
		 * Corner radius, textPadding, animationPadding and marginX default to -1 and are copied as
		 * they are.
		 */
		public int								gravity = Gravity.BOTTOM;
		public float							cornerRadius = -1;
		public float							textPadding  = -1.0f;
		public float							arrowHeight;
		public float							arrowWidth;
		/**
		 * Must be set before the helper is built; its root view decides the overlay parent.
		 */
		public View							targetView;
		/**
		 * Must be set as well. The constructor clears its text, pads it and adds it to the wrapper
		 * layout, so it must not already have a parent.
		 */
		public View							contentView;
		@SuppressLint("ResourceType")
		public int								textViewId = android.R.id.text1;
		/**
		 * Default direction 4 matches none of the special cases for 0 to 3. The layout is therefore
		 * vertical, with the icon above the content.
		 */
		public int                             arrowDirection = 4;
		public boolean							outsideTouchable = true;
		public boolean							touchable = true;
		public boolean							modal = false;
		public float                           animationPadding = -1.0f;
		public float                           marginX = -1.0f;
		public float                           margin = -1.0f;
		public float                           overlayOffset = -1.0f;
		public Drawable						icon;
		public int									xOffset = 0;
		public boolean							centered;
		public int									maxWidth;
		public int									backgroundColor;
		public int									textColor;
		public int									arrowColor;
		public int									overlayColor;
		public long								durationMillis;
		public boolean							animated = true;

		public Builder(Context context)
		{
			this.context = context;
		}
	}
}
