/*
 * Base fragment that fixes the order of setup: onCreate stores the hosting activity as context,
 * onCreateView stores the subclass's view in rootView, and onActivityCreated then calls initData,
 * so initData can rely on both fields being set.
 */
package com.bradatro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类在 createView 中建界面，在 initData 中填数据
 */
public abstract class BaseFragment extends Fragment {
	public Context context;
	public View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Whatever createView returns becomes both rootView and the fragment's view; the container
		// is not passed on.
		rootView = createView(inflater);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	/** 创建界面 */
	public abstract View createView(LayoutInflater inflater);

	/** 界面创建后初始化数据 */
	public abstract void initData(Bundle savedInstanceState);
}
