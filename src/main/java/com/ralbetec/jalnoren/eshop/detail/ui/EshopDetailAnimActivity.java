/*
 * Activity that only inflates the animated detail layout, keeps the included sidebar binding and
 * shows the root. It loads no data and adds no lifecycle handling beyond the base class.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityAnimBinding;
import com.ralbetec.jalnoren.eshop.databinding.EshopDetailLayoutSidebarBinding;

public class EshopDetailAnimActivity extends BaseActivity {
  public static final String TAG = "EshopDetailAnimActivity";

  public EshopActivityAnimBinding binding;
  public EshopDetailLayoutSidebarBinding sidebarBinding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = EshopActivityAnimBinding.inflate(getLayoutInflater());
    sidebarBinding = binding.sidebar;
    setContentView(binding.getRoot());
  }
}
