/*
 * Wraps the wall_view_layout_logo_tag_view layout, exposing its icon and tag ImageViews. inflate
 * builds the tree, optionally attaches it, and then calls bind. bind resolves ivIcon and then
 * ivTag, and fails with a NullPointerException naming the first id it cannot find.
 */
package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ninelogo.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class WallViewLayoutLogoTagViewBinding implements ViewBinding {
	@NonNull
    private final AutoRelativeLayout root;

	@NonNull
	public final ImageView ivIcon;

	@NonNull
	public final ImageView ivTag;

	private WallViewLayoutLogoTagViewBinding(@NonNull AutoRelativeLayout root,
	                                         @NonNull ImageView ivIcon, @NonNull ImageView ivTag) {
		this.root = root;
		this.ivIcon = ivIcon;
		this.ivTag = ivTag;
	}

	@Override
	@NonNull
	public AutoRelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static WallViewLayoutLogoTagViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WallViewLayoutLogoTagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent only supplies layout params here. When attachToParent is true, parent must be
		// non-null, because addView is called on it.
		View root = inflater.inflate(R.layout.wall_view_layout_logo_tag_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WallViewLayoutLogoTagViewBinding bind(@NonNull View rootView) {
		int id;
		// A missing view breaks out with id set to the id that failed, which the message below
		// reports. The return inside the block skips the throw.
		missingId:
		{
			id = R.id.ivIcon;
			ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivIcon == null) {
				break missingId;
			}

			id = R.id.ivTag;
			ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
			if (ivTag == null) {
				break missingId;
			}

			// The root is cast to AutoRelativeLayout, so any other root type raises
			// ClassCastException.
			return new WallViewLayoutLogoTagViewBinding((AutoRelativeLayout) rootView, ivIcon,
					ivTag);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
