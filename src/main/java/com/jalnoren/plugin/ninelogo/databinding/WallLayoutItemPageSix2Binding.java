/*
 * Wraps the wall_layout_item_page_six_2 layout, exposing its six LogoTagView slots as typed
 * fields. The inflate methods build the view tree and then hand it to bind. bind looks up each
 * child id in order and stops at the first one that is absent, throwing a NullPointerException
 * that names that resource. The root must be an AutoRelativeLayout, because bind casts it to that
 * type.
 */
package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class WallLayoutItemPageSix2Binding implements ViewBinding {
	@NonNull
	private final AutoRelativeLayout root;

	@NonNull
	public final LogoTagView logoIcon1;

	@NonNull
	public final LogoTagView logoIcon2;

	@NonNull
	public final LogoTagView logoIcon3;

	@NonNull
	public final LogoTagView logoIcon4;

	@NonNull
	public final LogoTagView logoIcon5;

	@NonNull
	public final LogoTagView logoIcon6;

	private WallLayoutItemPageSix2Binding(@NonNull AutoRelativeLayout root,
	                                      @NonNull LogoTagView logoIcon1, @NonNull LogoTagView logoIcon2,
	                                      @NonNull LogoTagView logoIcon3, @NonNull LogoTagView logoIcon4,
	                                      @NonNull LogoTagView logoIcon5, @NonNull LogoTagView logoIcon6) {
		this.root = root;
		this.logoIcon1 = logoIcon1;
		this.logoIcon2 = logoIcon2;
		this.logoIcon3 = logoIcon3;
		this.logoIcon4 = logoIcon4;
		this.logoIcon5 = logoIcon5;
		this.logoIcon6 = logoIcon6;
	}

	@Override
	@NonNull
	public AutoRelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static WallLayoutItemPageSix2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WallLayoutItemPageSix2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is inflated with attachToParent false so that it can still take layout params
		// from parent, and is added in a separate step. Because addView is called on parent,
		// parent must be non-null whenever attachToParent is true.
		View root = inflater.inflate(R.layout.wall_layout_item_page_six_2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WallLayoutItemPageSix2Binding bind(@NonNull View rootView) {
		int id;
		// Each failed lookup breaks out of this labeled block with id still holding the id that
		// was not found. A successful run returns from inside the block, so the code after it runs
		// only when a view is missing.
		missingId:
		{
			id = R.id.nine_logo_icon1;
			LogoTagView logoIcon1 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon1 == null) {
				break missingId;
			}

			id = R.id.nine_logo_icon2;
			LogoTagView logoIcon2 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon2 == null) {
				break missingId;
			}

			id = R.id.nine_logo_icon3;
			LogoTagView logoIcon3 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon3 == null) {
				break missingId;
			}

			id = R.id.nine_logo_icon4;
			LogoTagView logoIcon4 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon4 == null) {
				break missingId;
			}

			id = R.id.nine_logo_icon5;
			LogoTagView logoIcon5 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon5 == null) {
				break missingId;
			}

			id = R.id.nine_logo_icon6;
			LogoTagView logoIcon6 = ViewBindings.findChildViewById(rootView, id);
			if (logoIcon6 == null) {
				break missingId;
			}

			// The cast throws ClassCastException when bind receives a root view of any other type.
			return new WallLayoutItemPageSix2Binding((AutoRelativeLayout) rootView, logoIcon1,
					logoIcon2, logoIcon3, logoIcon4, logoIcon5, logoIcon6);
		}
		// getResourceName turns the numeric id into its readable resource name, so the message
		// shows which view is absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
