/*
 * Shows blocked profiles as cards with photo, name, ID, occupation and a details line, and lets
 * the user open a profile, request a protected photo or unblock a profile. Page numbers come from
 * the ProfileListBean and are read again whenever the bean is replaced, and binding the last row
 * asks the listener for more data. Unblock and photo requests post a JSON body through
 * DataManager, switch the refresh indicator on and off through the listener, and report the
 * outcome as a snackbar message. A successful unblock also removes the row. Every one of these
 * paths calls the listener without a null check, so it must be set first.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Adapter is created for representing blocked profiles list in recycler view.
 */

public class BlockedProfileListRecyclerAdapter extends RecyclerView.Adapter<BlockedProfileListRecyclerAdapter.ViewHolder> {

	private static final String TAG = "BPListRAdapter";

	private final Activity mContext;

	private boolean isLoadMore;

	/**
	 * Both values are copied from the bean's pagination and fall back to 0 when it cannot be read;
	 * because 0 < 0 is false, no page is then requested.
	 */
	private int curretPage, totalPages;

	private ProfileListBean profileListBean;

	private final Resources resources;

	/**
	 * Pixels per density-independent pixel: at a display density of 2.0 this is 2.0, so the 5 * px
	 * corner radius becomes 10 pixels.
	 */
	private final float px;

	private Vibrator mVibrator;

	private BlockedProfileListRecyclerAdapterListener blockedProfileListRecyclerAdapterListener;

	public BlockedProfileListRecyclerAdapter(Activity mContext, ProfileListBean profileListBean) {
		this.mContext = mContext;
		this.profileListBean = profileListBean;
		resources = mContext.getResources();
		px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
		try {
			curretPage = profileListBean.getPagination().getCurrentPage();
			totalPages = profileListBean.getPagination().getTotalPages();
		} catch (Exception e) {
			curretPage = 0;
			totalPages = 0;
		}
	}

	public ProfileListBean getProfileListBean() {
		return profileListBean;
	}

	public void setProfileListBean(ProfileListBean profileListBean) {
		this.profileListBean = profileListBean;
		// Only reloads the data and the page counters; no notify method is called here.
		try {
			curretPage = profileListBean.getPagination().getCurrentPage();
			totalPages = profileListBean.getPagination().getTotalPages();
		} catch (Exception e) {
			curretPage = 0;
			totalPages = 0;
		}
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	/**
	 * While this flag is true, binding the last row requests no page, so repeated binds do not
	 * send duplicate requests.
	 */
	public void setLoadMore(boolean loadMore) {
		isLoadMore = loadMore;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_profile, parent, false);
		return new ViewHolder(itemLayout);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		setLayoutBlockedProfile(holder, position);

		// Request the next page once the last item is bound
		if (App.isNetworkAvailable(mContext.getApplicationContext())) {
			if (!isLoadMore) {
				// With 20 profiles only position 19 passes this check; at current page 1 of 3 the
				// listener then receives 1, the page number read from the bean.
				if ((position + 1) == profileListBean.getProfiles().size()) {
					if (curretPage < totalPages) {
						blockedProfileListRecyclerAdapterListener.onRequestNextPage(true, curretPage);
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		int size;
		try {
			size = profileListBean.getProfiles().size();
		} catch (Exception e) {
			size = 0;
		}
		return size;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void setLayoutBlockedProfile(ViewHolder holder, int position) {

		final ProfileBean profileBean = profileListBean.getProfiles().get(position);

		holder.txtName.setText(profileBean.getName());
		holder.txtID.setText(profileBean.getMatrimonyID());
		holder.txtProfession.setText(profileBean.getOccupation());
		// For age 27 this gives "27 Yrs, " followed by height, city, state and country joined by
		// ", "; a null field appears as the text null.
		holder.txtDetails.setText(profileBean.getAge() + " Yrs, " +
				profileBean.getHeight() + ", " +
				profileBean.getCity() + ", " +
				profileBean.getState() + ", " +
				profileBean.getCountry()
		);

		// Loading profile thumbnail using Glide library
		if (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) {
			// Protected photos that have not been granted are blurred, then cropped and rounded in
			// that order, and the request button is shown.
			Glide.with(mContext.getApplicationContext()).load(profileBean.getProfilePhoto())
					.placeholder(R.drawable.bg_gray_rectangle)
					.error(R.drawable.ic_profile_photo_default)
					.bitmapTransform(new BlurTransformation(mContext.getApplicationContext()),
							new CenterCrop(mContext.getApplicationContext()),
							new RoundedCornerTransform(mContext.getApplicationContext(),
									(int) (5 * px), 0))
					.into(holder.ivDP);
			holder.btnRequestPhoto.setVisibility(View.VISIBLE);
		} else {
			Glide.with(mContext.getApplicationContext()).load(profileBean.getProfilePhoto())
					.placeholder(R.drawable.bg_gray_rectangle)
					.error(R.drawable.ic_profile_photo_default)
					.bitmapTransform(new CenterCrop(mContext.getApplicationContext()),
							new RoundedCornerTransform(mContext.getApplicationContext(),
									(int) (5 * px), 0))
					.into(holder.ivDP);
			// The button is hidden again because a recycled holder may have shown it for a
			// protected profile.
			holder.btnRequestPhoto.setVisibility(View.GONE);
		}
	}

	// Unblocks the profile on the server and removes it from the list
	private void performUnblockProfile(final ProfileBean profileBean, final int position) {
		blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(true);

		// The body is {"profiles":[id]} with the profile's internal id, one profile per call.
		JSONObject postData = getUnblockProfileJSObj(profileBean);

		DataManager.performUnblockProfile(postData, new BasicListener() {

			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(false);

				blockedProfileListRecyclerAdapterListener.onSnackBarShow(profileBean.getName() + " has been unblocked");

				// Removes before notifying, so getItemCount() already reflects the
				// removal. The position is looked up again when the reply arrives.
				int currentPosition = profileListBean.getProfiles().indexOf(profileBean);
				// indexOf gives -1 when the profile is no longer in the list, for example after
				// the bean was replaced, and then nothing is removed or reported.
				if (currentPosition >= 0) {
					profileListBean.getProfiles().remove(currentPosition);
					notifyItemRemoved(currentPosition);

					// The listener gets the index at the moment of removal, which can differ from
					// the position that was clicked.
					blockedProfileListRecyclerAdapterListener.onItemRemoved(currentPosition, profileBean);
				}
			}

			@Override
			public void onLoadFailed(String errorMessage) {
				blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(false);

				// On failure the row stays and the error message is shown unchanged.
				blockedProfileListRecyclerAdapterListener.onSnackBarShow(errorMessage);
			}

		});
	}

	private JSONObject getUnblockProfileJSObj(ProfileBean profileBean) {
		JSONObject postData = new JSONObject();
		JSONArray profilesArray = new JSONArray();
		try {
			profilesArray.put(profileBean.getId());

			postData.put("profiles", profilesArray);
		} catch (JSONException e) {
			// A JSONException is only printed, and the body built so far is still returned and
			// sent.
			e.printStackTrace();
		}
		return postData;
	}

	private void performRequestPhoto(String id) {
		blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(true);

		JSONObject postData = getRequestPhotoJSObj(id);

		DataManager.performRequestPhoto(postData, new BasicListener() {

			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(false);

				blockedProfileListRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
			}

			@Override
			public void onLoadFailed(String errorMessage) {
				blockedProfileListRecyclerAdapterListener.onSwipeRefreshingChange(false);

				blockedProfileListRecyclerAdapterListener.onSnackBarShow(errorMessage);
			}

		});
	}

	private JSONObject getRequestPhotoJSObj(String id) {
		JSONObject postData = new JSONObject();
		JSONArray profilesArray = new JSONArray();
		try {
			// The body has the same shape as the unblock request, but the array holds the
			// matrimony ID passed by the click handler, not the internal id.
			profilesArray.put(id);

			postData.put("profiles", profilesArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
	}

	public BlockedProfileListRecyclerAdapterListener getBlockedProfileListRecyclerAdapterListener() {
		return blockedProfileListRecyclerAdapterListener;
	}

	public void setBlockedProfileListRecyclerAdapterListener(BlockedProfileListRecyclerAdapterListener blockedProfileListRecyclerAdapterListener) {
		this.blockedProfileListRecyclerAdapterListener = blockedProfileListRecyclerAdapterListener;
	}

	/**
	 * Callbacks into the hosting screen, through which this adapter drives the refresh indicator,
	 * snackbars, paging and row removal.
	 */
	public interface BlockedProfileListRecyclerAdapterListener {

		void onSnackBarShow(String text);

		void onSwipeRefreshingChange(boolean isRefreshing);

		void onRequestNextPage(boolean isVisible, int nextpage);

		void onItemRemoved(int position, ProfileBean profileBean);

		void onRefresh();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ImageView ivDP;
		TextView txtName;
		TextView txtID;
		TextView txtDetails;
		TextView txtProfession;
		LinearLayout llUnblockProfile;
		Button btnRequestPhoto;

		ViewHolder(View lytItem) {
			super(lytItem);

			ivDP = (ImageView) lytItem.findViewById(R.id.iv_item_blocked_profiles_photo);
			txtName = (TextView) lytItem.findViewById(R.id.txt_item_blocked_profiles_name);
			txtID = (TextView) lytItem.findViewById(R.id.txt_item_blocked_profiles_ID);
			txtDetails = (TextView) lytItem.findViewById(R.id.txt_item_blocked_profiles_age_height_location);
			txtProfession = (TextView) lytItem.findViewById(R.id.txt_item_blocked_profiles_profession);
			llUnblockProfile = (LinearLayout) lytItem.findViewById(R.id.ll_item_blocked_profiles_send_interest);
			btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_blocked_profiles_request_profile);

			btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

					// The position is read at click time, so the click maps to the profile this
					// holder shows now.
					final ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());
					// Requesting the photo of the blocked profile
					performRequestPhoto(profileBean.getMatrimonyID());
				}
			});

			llUnblockProfile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

					final ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());
					// Unblocking profile from blocked profile list
					performUnblockProfile(profileBean, getLayoutPosition());
				}
			});

			lytItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					final ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());
					// Opens the profile screen and passes both identifiers as extras under "id"
					// and "matrimony_id".
					mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("id", profileBean.getId()).putExtra("matrimony_id", profileBean.getMatrimonyID()));
				}
			});
		}
	}

}
