// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.databinding.QuizWinViewBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.Getter;
import timber.log.Timber;

/**
 * Win screen of the quiz page at the "stormui.uri" argument: shows the page's badge as achieved.
 * Its options menu is on, for subclasses to fill.
 */
public class StormQuizWinFragment extends Fragment implements View.OnClickListener {

	@Getter
	protected QuizPage page;

	protected ImageView badge;
	protected TextView winTitle;
	protected TextView winDescription;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		QuizWinViewBinding binding = QuizWinViewBinding.inflate(inflater, container, false);
		badge = binding.badgeIcon;
		winTitle = binding.winTitle;
		winDescription = binding.winDescription;

		binding.finishButton.setOnClickListener(this);
		// The badge is shared from the options menu
		binding.shareButton.setVisibility(View.GONE);

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString("stormui.uri")));
		page = model instanceof QuizPage ? (QuizPage) model : null;

		if (page == null) {
			return;
		}

		loadBadge();

		for (QuizEventHook hook : QuizSettings.getInstance().getEventHooks()) {
			hook.onQuizWon(getActivity(), page);
		}
	}

	/**
	 * Marks the page's badge as achieved and shows it with the win message
	 */
	public void loadBadge() {
		BadgeProperty property = BadgeManager.getInstance().getBadgeById(page.getBadgeId());

		if (property != null) {
			property.setAchieved(getActivity(), true);
			badge.populate(property.getIcon());
			winDescription.populate(property.getCompletion());
		}

		winTitle.populate(page.getWinMessage());
	}

	/**
	 * Copies the badge's icon to the external cache and returns its FileProvider URI (authority
	 * "<package>.provider"), or null when it cannot
	 */
	protected Uri saveBadgeToTemp(BadgeProperty badge) {
		String src = ImageHelper.getImageSrc(badge.getIcon());
		File file = new File(requireContext().getExternalCacheDir(), "badge." + badge.getId() + ".png");

		try (InputStream input = src == null ? null : UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(src))) {
			if (input == null) {
				return null;
			}

			try (OutputStream output = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int read; (read = input.read(buffer)) != -1; ) {
					output.write(buffer, 0, read);
				}
			}

			return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
		} catch (Exception e) {
			Timber.w(e, "Could not save badge %s", badge.getId());
			return null;
		}
	}

	/**
	 * The finish button closes the quiz
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finish_button) {
			requireActivity().finish();
		}
	}
}
