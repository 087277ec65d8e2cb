/*
 * Shows a paged list of match profiles as cards and turns taps on each card into profile, mail,
 * shortlist, interest or photo-request actions. The adapter holds the current ProfileListBean and
 * its page numbers, binds each card from it, and asks its listener for the next page when the last
 * card is bound. Button handlers look up the bean at the card's current position and either open
 * an activity or post a JSON request through DataManager. Progress, snackbar text and follow-up
 * refreshes are reported back through the one ProfileRecyclerAdapterListener, which must be set
 * before binding or clicks happen.
 */
package in.talvoto.soulmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.activity.ProfileActivity;
import in.talvoto.soulmate.activity.SendMailActivity;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.UpgradeMembershipDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.transforms.BlurTransformation;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binding also writes photo-protection and granted-request flags for each shown profile to the
 * Firebase database under "users".
 */
public class ProfileRecyclerAdapter extends RecyclerView.Adapter<ProfileRecyclerAdapter.ViewHolder> {
	private static final String TAG = ProfileRecyclerAdapter.class.getSimpleName();
	private final Activity mContext;
	private final DatabaseReference mDatabase;
	private ProfileListBean profileListBean;
	private Resources r;
	/**
	 * Pixels per density-independent pixel, used to scale the 5dp corner radius of photos; on a
	 * 2.0-density screen px is 2.0, so the radius is 10 pixels.
	 */
	private float px;
	/**
	 * Copied from the bean's pagination whenever the bean is set; both fall back to 0, which turns
	 * off next-page requests because 0 < 0 is false.
	 */
	private int curretPage, totalPages;
	/**
	 * Only read here; the owner sets it to true while a next-page load runs so that re-binding the
	 * last card does not ask for the same page again.
	 */
	private boolean isLoadMore;

	/**
	 * Called without null checks from binding and from every click handler.
	 */
	private ProfileRecyclerAdapterListener profileRecyclerAdapterListener;

	public ProfileRecyclerAdapter(Activity context, ProfileListBean profileListBean) {
		mContext = context;
		this.profileListBean = profileListBean;
		r = context.getResources();
		px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
		// Any exception while reading pagination, such as a null bean or null pagination, is
		// caught here so construction still succeeds.
		try {
			curretPage = this.profileListBean.getPagination().getCurrentPage();
			totalPages = this.profileListBean.getPagination().getTotalPages();
		} catch (Exception e) {
			curretPage = 0;
			totalPages = 0;
		}
		mDatabase = FirebaseDatabase.getInstance().getReference();
	}

	public ProfileListBean getProfileListBean() {
		return profileListBean;
	}

	/**
	 * Only swaps the data and page numbers; the caller is left to tell the RecyclerView that the
	 * items changed.
	 */
	public void setProfileListBean(ProfileListBean profileListBean) {
		this.profileListBean = profileListBean;
		try {
			curretPage = this.profileListBean.getPagination().getCurrentPage();
			totalPages = this.profileListBean.getPagination().getTotalPages();
		} catch (Exception e) {
			curretPage = 0;
			totalPages = 0;
		}
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean loadMore) {
		isLoadMore = loadMore;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);

		return new ViewHolder(itemLayout);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		setLayoutProfile(holder, position);

		// A next-page request is sent only when the network is up, no load is running, the card
		// being bound is the last one, and pages remain.
		if (App.isNetworkAvailable(mContext.getApplicationContext())) {
			if (!isLoadMore) {
				// Example: 20 profiles on page 1 of 3; binding position 19 gives 19 + 1 == 20 and
				// 1 < 3, so onRequestNextPage(true, 1) is called.
				if (position + 1 == profileListBean.getProfiles().size() && curretPage < totalPages) {
					profileRecyclerAdapterListener.onRequestNextPage(true, curretPage);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null bean or null profile list throws inside the try and leaves the count at 0, so an
		// empty or unset list shows no cards.
		int count = 0;
		try {
			count = profileListBean.getProfiles().size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void setLayoutProfile(ViewHolder holder, int position) {
		// Position comes from RecyclerView and is assumed to be within the list, since
		// getItemCount reports its size.
		ProfileBean profileBean = profileListBean.getProfiles().get(position);

		holder.txtName.setText(profileBean.getName());
		holder.txtID.setText(profileBean.getMatrimonyID());
		holder.txtProfession.setText(profileBean.getOccupation());
		// Gives text such as "27 Yrs, City, State, Country" built from the bean's fields.
		holder.txtDetails.setText(profileBean.getAge() + " Yrs, " + profileBean.getCity() + ", " + profileBean.getState() + ", " + profileBean.getCountry());

		// A protected photo without a granted request is blurred before being cropped and rounded;
		// other photos are only cropped and rounded.
		if (profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted()) {
			Glide.with(mContext.getApplicationContext()).load(profileBean.getProfilePhoto()).placeholder(R.drawable.bg_gray_rectangle)
					.error(R.drawable.ic_profile_photo_default)
					.bitmapTransform(new BlurTransformation(mContext.getApplicationContext()), new CenterCrop(mContext.getApplicationContext()),
							new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
					.into(holder.ivDP);

			// Both branches set the button visibility because a recycled holder may still show the
			// state of a previously bound profile.
			holder.btnRequestPhoto.setVisibility(View.VISIBLE);
		} else {
			Glide.with(mContext.getApplicationContext()).load(profileBean.getProfilePhoto()).placeholder(R.drawable.bg_gray_rectangle)
					.error(R.drawable.ic_profile_photo_default).bitmapTransform(new CenterCrop(mContext.getApplicationContext()),
					new RoundedCornerTransform(mContext.getApplicationContext(), (int) (5 * px), 0))
					.into(holder.ivDP);

			holder.btnRequestPhoto.setVisibility(View.GONE);
		}

		// Each bind of a protected profile writes true under its matrimony ID; unprotected
		// profiles are not written.
		if (profileBean.isPhotoProtected()) {
			mDatabase.child("users").child(profileBean.getMatrimonyID()).child("is_photo_protected").setValue(profileBean.isPhotoProtected());
		}

		// Records the grant under the signed-in user's matrimony ID from Config, keyed by the
		// shown profile's matrimony ID.
		if (profileBean.isPhotoRequestGranted()) {
			mDatabase.child("users").child(Config.getInstance().getMatrimonyID()).child("photo_request_granted").child(profileBean.getMatrimonyID()).setValue(true);
		}

	}

	/**
	 * Shows the refresh indicator, posts the request, and on either result hides it and shows a
	 * snackbar with a fixed text or the error.
	 */
	private void performRequestPhoto(String id) {
		profileRecyclerAdapterListener.onSwipeRefreshingChange(true);
		JSONObject postData = getRequestPhotoJSObj(id);
		DataManager.performRequestPhoto(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow("Request to view Profile Photo sent.");
			}

			@Override
			public void onLoadFailed(String error) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow(error);
			}
		});
	}

	/**
	 * Builds {"profiles": [id]}; a JSONException is only printed, so the object may then lack the
	 * key.
	 */
	private JSONObject getRequestPhotoJSObj(String id) {
		JSONObject postData = new JSONObject();
		JSONArray ids = new JSONArray();

		try {
			ids.put(id);
			postData.put("profiles", ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postData;
	}

	/**
	 * Like performRequestPhoto, but on success also calls onShortListAdded so the owner can
	 * refresh shortlist state.
	 */
	private void performAddToShortlist(String id) {
		profileRecyclerAdapterListener.onSwipeRefreshingChange(true);
		JSONObject postData = getShortlistJSObj(id);
		DataManager.performAddToShortlist(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow("Profile added to shortlist.");
				profileRecyclerAdapterListener.onShortListAdded();
			}

			@Override
			public void onLoadFailed(String error) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow(error);
			}
		});
	}

	private JSONObject getShortlistJSObj(String id) {
		JSONObject postData = new JSONObject();
		JSONArray ids = new JSONArray();

		try {
			ids.put(id);
			postData.put("profiles", ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postData;
	}

	/**
	 * On success also calls onProfileViewed after the snackbar; the request carries the auth token
	 * as well as the id.
	 */
	private void performSendInterest(String id) {
		profileRecyclerAdapterListener.onSwipeRefreshingChange(true);
		JSONObject postData = getSendInterestJSObj(id);
		DataManager.performSendInterest(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow("Interest is sent to the user.");
				profileRecyclerAdapterListener.onProfileViewed();
			}

			@Override
			public void onLoadFailed(String error) {
				profileRecyclerAdapterListener.onSwipeRefreshingChange(false);
				profileRecyclerAdapterListener.onSnackBarShow(error);
			}
		});
	}

	/**
	 * Builds {"profiles": [id], "auth_token": token}, unlike the other two builders, which send
	 * only the id array.
	 */
	private JSONObject getSendInterestJSObj(String id) {
		JSONObject postData = new JSONObject();
		JSONArray ids = new JSONArray();
		ids.put(id);
		try {
			postData.put("profiles", ids);
			postData.put("auth_token", Config.getInstance().getAuthToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postData;
	}

	public ProfileRecyclerAdapterListener getProfileRecyclerAdapterListener() {
		return profileRecyclerAdapterListener;
	}

	/**
	 * Must be called before the list is shown, since binding the last card and all click handlers
	 * call this listener directly.
	 */
	public void setProfileRecyclerAdapterListener(ProfileRecyclerAdapterListener profileRecyclerAdapterListener) {
		this.profileRecyclerAdapterListener = profileRecyclerAdapterListener;
	}

	/**
	 * Implemented by the screen that hosts the list; the adapter drives progress, messages, paging
	 * and post-action refreshes through it.
	 */
	public interface ProfileRecyclerAdapterListener {
		void onSwipeRefreshingChange(boolean isRefreshing);

		void onRefresh();

		void onSnackBarShow(String msg);

		/**
		 * Receives the page number the adapter holds now, not the next one; choosing the page to
		 * fetch is left to the implementer.
		 */
		void onRequestNextPage(boolean isLoadMore, int currentPage);

		void onShortListAdded();

		void onProfileViewed();
	}

	/**
	 * Finds each child view once and attaches click handlers here, so handlers are created per
	 * holder rather than on every bind.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivDP;
		TextView txtID, txtName, txtDetails, txtProfession;
		ImageButton ibSendMessage, ibAddToShortlist;
		LinearLayout llSendInterest;
		Button btnRequestPhoto;

		ViewHolder(View lytItem) {
			super(lytItem);

			ivDP = (ImageView) lytItem.findViewById(R.id.iv_item_profile_photo);
			txtName = (TextView) lytItem.findViewById(R.id.txt_item_profile_name);
			txtID = (TextView) lytItem.findViewById(R.id.txt_item_profile_ID);
			txtDetails = (TextView) lytItem.findViewById(R.id.txt_item_profile_age_height_location);
			txtProfession = (TextView) lytItem.findViewById(R.id.txt_item_profile_profession);
			ibSendMessage = (ImageButton) lytItem.findViewById(R.id.ib_item_profile_send_message);
			ibAddToShortlist = (ImageButton) lytItem.findViewById(R.id.ib_item_profile_shortlist);
			llSendInterest = (LinearLayout) lytItem.findViewById(R.id.ll_item_profile_send_interest);
			btnRequestPhoto = (Button) lytItem.findViewById(R.id.btn_item_profile_request_photo);

			// Photo requests send the profile's matrimony ID, while shortlist and interest
			// requests send its plain id.
			btnRequestPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					// getLayoutPosition is read at click time so a recycled holder acts on the
					// profile it shows now, not the one it was created for.
					ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());

					if (App.isNetworkAvailable(mContext.getApplicationContext()))
						performRequestPhoto(profileBean.getMatrimonyID());
					else
						profileRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
				}
			});

			// Premium members go straight to SendMailActivity with both ids; others get an upgrade
			// dialog for the "send_mail" action.
			ibSendMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());
					if (Config.getInstance().isPremiumMember()) {
						mContext.startActivity(new Intent(mContext, SendMailActivity.class).putExtra("id", profileBean.getId()).putExtra("matrimony_id", profileBean.getMatrimonyID()));
					} else {
						// The last argument repeats the blur rule used for the card image, so the
						// dialog can blur the photo in the same cases.
						UpgradeMembershipDialog dialog = new UpgradeMembershipDialog(mContext, "send_mail", profileBean.getName(), profileBean.getProfilePhoto(), profileBean.isPhotoProtected() && !profileBean.isPhotoRequestGranted() ? true : false);
						dialog.setUpgradeMembershipDialogActionListener(new UpgradeMembershipDialog.UpgradeMembershipDialogActionListener() {
							@Override
							public void actionCompletedSuccessfully(String message) {
								profileRecyclerAdapterListener.onSnackBarShow(message);
							}

							@Override
							public void actionFailed(String errorMsg) {
								profileRecyclerAdapterListener.onSnackBarShow(errorMsg);
							}

							@Override
							public void onSnackBarShow(String message) {
								profileRecyclerAdapterListener.onSnackBarShow(message);
							}

							@Override
							public void onSwipeRefreshChange(boolean isSwipeRefreshing) {
								profileRecyclerAdapterListener.onSwipeRefreshingChange(isSwipeRefreshing);
							}
						});
						dialog.show();
					}
				}
			});

			// The shortlist flag is checked locally before any request, so an already shortlisted
			// profile only gets a snackbar.
			ibAddToShortlist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());

					if (App.isNetworkAvailable(mContext.getApplicationContext())) {
						if (!profileBean.isShortListed())
							performAddToShortlist(profileBean.getId());
						else
							profileRecyclerAdapterListener.onSnackBarShow("Already added to shortlist");
					} else
						profileRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
				}
			});

			// Same pattern as the shortlist handler, guarded by the profile's interest-sent flag.
			llSendInterest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());

					if (App.isNetworkAvailable(mContext.getApplicationContext())) {
						if (!profileBean.isInterestSent())
							performSendInterest(profileBean.getId());
						else
							profileRecyclerAdapterListener.onSnackBarShow("Already interest sent");
					} else
						profileRecyclerAdapterListener.onSnackBarShow(AppConstants.NO_NETWORK_AVAILABLE);
				}
			});

			// A tap anywhere else on the card opens ProfileActivity with the same two id extras
			// used for mail.
			lytItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					ProfileBean profileBean = profileListBean.getProfiles().get(getLayoutPosition());

					mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("id", profileBean.getId()).putExtra("matrimony_id", profileBean.getMatrimonyID()));
				}
			});
		}
	}
}
