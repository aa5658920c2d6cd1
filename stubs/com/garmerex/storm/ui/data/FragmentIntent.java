// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.data;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lombok.Getter;
import lombok.Setter;

/**
 * The fragment that shows a page, with its arguments and title
 */
@Getter
@Setter
public class FragmentIntent
{
	private Class<? extends Fragment> fragment;
	private Bundle arguments;
	private String title;

	public FragmentIntent(Class<? extends Fragment> fragment)
	{
		this.fragment = fragment;
	}
}
