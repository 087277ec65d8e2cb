/*
 * Shows each language as a checkbox row and keeps a separate list of the selected languages.
 * Binding a row checks its box when the selected list contains that language. The box's change
 * listener, attached once per view holder, adds or removes the language and reports the change to
 * the registered listener. That listener also fires when binding calls setChecked, so the adapter
 * listener must be set before any row is bound.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.model.LanguageBean;

import java.util.ArrayList;

public class AddSpokenLangagesRecyclerAdapter extends RecyclerView.Adapter<AddSpokenLangagesRecyclerAdapter.ViewHolder> {

	private static final String TAG = "AddSLRAdapter";

	private final Activity mContext;

	private boolean isLoadMore;

	/**
	 * Rows in display order; the positions passed to the listener index into this list.
	 */
	private ArrayList<LanguageBean> languageList;

	/**
	 * Starts empty. Membership goes through contains and remove, so LanguageBean.equals decides
	 * which boxes appear checked; a list passed to the setter takes effect on the next bind.
	 */
	private ArrayList<LanguageBean> selectedLanguageList;

	private AddSpokenLanguagesRecyclerAdapterListener addSpokenLanguagesRecyclerAdapterListener;

	public AddSpokenLangagesRecyclerAdapter(Activity mContext, ArrayList<LanguageBean> languageList) {
		this.mContext = mContext;
		this.languageList = languageList;
		this.selectedLanguageList = new ArrayList<>();
	}

	public ArrayList<LanguageBean> getLanguageList() {
		return languageList;
	}

	public void setLanguageList(ArrayList<LanguageBean> languageList) {
		this.languageList = languageList;
	}

	public ArrayList<LanguageBean> getSelectedLanguageList() {
		return selectedLanguageList;
	}

	public void setSelectedLanguageList(ArrayList<LanguageBean> selectedLanguageList) {
		this.selectedLanguageList = selectedLanguageList;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean loadMore) {
		isLoadMore = loadMore;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spoken_languages, parent, false);
		return new ViewHolder(itemLayout);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		setLayoutHobby(holder,position);
	}

	@Override
	public int getItemCount() {
		// A null list, or any failure reading its size, counts as zero rows instead of throwing
		// during layout.
		int size;
		try {
			size = languageList.size();
		} catch (Exception e) {
			size = 0;
		}
		return size;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id matches the same language only while the list
		// keeps its order.
		return position;
	}

	/**
	 * Both the label and the checked state are set on every bind, because a recycled holder would
	 * otherwise keep the previous row's state.
	 */
	private void setLayoutHobby(ViewHolder holder, int position) {
		LanguageBean languageBean = languageList.get(position);

		holder.cbLanguage.setText(languageBean.getName());
		if (selectedLanguageList.contains(languageBean)) {
			holder.cbLanguage.setChecked(true);
		} else {
			holder.cbLanguage.setChecked(false);
		}
	}

	public AddSpokenLanguagesRecyclerAdapterListener getAddSpokenLanguagesRecyclerAdapterListener() {
		return addSpokenLanguagesRecyclerAdapterListener;
	}

	public void setAddSpokenLanguagesRecyclerAdapterListener(AddSpokenLanguagesRecyclerAdapterListener addSpokenLanguagesRecyclerAdapterListener) {
		this.addSpokenLanguagesRecyclerAdapterListener = addSpokenLanguagesRecyclerAdapterListener;
	}

	public interface AddSpokenLanguagesRecyclerAdapterListener {

		void onSnackBarShow(String text);

		void onSwipeRefreshingChange(boolean isRefreshing);

		void onItemSelected(int position, LanguageBean languageBean);

		void onItemSelectionRemoved(int position, LanguageBean languageBean);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		AppCompatCheckBox cbLanguage;

		ViewHolder(View lytItem) {
			super(lytItem);

			this.cbLanguage = (AppCompatCheckBox)lytItem.findViewById(R.id.cb_item_spoken_languages);
			cbLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The position is read when the box changes, so the language matches the row
					// this recycled holder shows now.
					LanguageBean languageBean = languageList.get(getLayoutPosition());

					if (!isChecked) {
						selectedLanguageList.remove(languageBean);
						addSpokenLanguagesRecyclerAdapterListener.onItemSelectionRemoved(getLayoutPosition(), languageBean);
					} else if (!selectedLanguageList.contains(languageBean)) {
						// Binding a pre-selected language checks its box too; it is already listed.
						selectedLanguageList.add(languageBean);
						addSpokenLanguagesRecyclerAdapterListener.onItemSelected(getLayoutPosition(), languageBean);
					}
				}
			});
		}
	}

}
