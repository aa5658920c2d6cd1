// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.Model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows models through the view holder factories of UiSettings' view resolvers, found by each
 * model's class name. Models without a view holder factory are left out.
 */
public class ModelAdapter extends RecyclerView.Adapter<ViewHolder> {

	private final List<Model> items = new ArrayList<>();
	private final List<Class<? extends ViewHolderFactory>> factories = new ArrayList<>();

	public ModelAdapter(Collection<? extends Model> models) {
		for (Model model : models) {
			ViewResolver resolver = model == null ? null : UiSettings.getInstance().getViewResolvers().get(model.getClassName());

			if (resolver != null && resolver.resolveViewHolder() != null) {
				items.add(model);

				if (!factories.contains(resolver.resolveViewHolder())) {
					factories.add(resolver.resolveViewHolder());
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		return factories.indexOf(UiSettings.getInstance().getViewResolvers().get(items.get(position).getClassName()).resolveViewHolder());
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		try {
			return factories.get(viewType).getDeclaredConstructor().newInstance().createViewHolder(parent);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.populateView(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
