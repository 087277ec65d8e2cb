/*
 * Builds a search preference from the user's choices and either runs the search or saves it under
 * a name. Each selector opens a single- or multi-select dialog, and that dialog's callback writes
 * both the on-screen label and the matching field of searchPreferenceBean. The location and
 * community choices form chains: country to state to city, and religion to caste. Picking a parent
 * clears its children and fetches their option lists per id through DataManager, merging them into
 * basicDataBean and persisting it with FileOp. collectSearchData must pass before confirm hands
 * the bean to the Config singleton for ProfileListActivity, or before save posts it as JSON built
 * by getSaveSearchJSObj.
 */
package in.talvoto.soulmate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.MultiSelectDialog;
import in.talvoto.soulmate.dialogs.SaveSearchDialog;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.SearchPreferenceBean;
import in.talvoto.soulmate.model.SelectResultBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseAppCompatNoDrawerActivity {

	private static final String TAG = SearchActivity.class.getSimpleName();

	/**
	 * Free-text query box; its text is copied into the bean only inside collectSearchData, so
	 * typing alone changes nothing until confirm or save.
	 */
	private EditText etxtSearch;
    /**
     * Labels showing the current selection for each criterion; state, city and caste labels are
     * reset to the placeholders "State", "City" and "Caste" when their parent choice changes.
     */
    private TextView txtMinAge, txtMaxAge, txtMinHeight, txtMaxHeight, txtMaritalStatus, txtMotherTongue, txtEducation,
					txtOccupation, txtReligion, txtCaste, txtStar, txtCountry, txtState, txtCity;

	/**
	 * The preference being built. It is created fresh in initViews, so each new instance of this
	 * activity starts empty. Ages are ints where 0 or less counts as unset; heights are height ids
	 * kept as strings; list criteria hold ids as strings.
	 */
	private SearchPreferenceBean searchPreferenceBean;
    /**
     * Lookup data that maps selected ids to display names; it also receives the caste, state and
     * city lists fetched while this screen is open.
     */
    private BasicDataBean basicDataBean;

	/**
	 * Reassigned by every multi-select click, so it only ever refers to the most recently opened
	 * dialog.
	 */
	private MultiSelectDialog multiSelectDialog;
	private SaveSearchDialog saveSearchDialog;

    /**
     * Created during field initialisation with this activity as context and used only to persist
     * basicDataBean after each fetched child list.
     */
    FileOp fop = new FileOp(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		// Must follow setContentView, because initViews looks up views that exist only once the
		// layout is inflated.
		initViews();

		getSupportActionBar().setTitle("Refine Search");
		getSupportActionBar().setHomeButtonEnabled(true);
		// The Up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

	}

	/**
	 * Binds every label and the query box, then starts an empty preference and loads lookup data,
	 * preferring the in-memory copy in Config and falling back to reading it from file with the
	 * application context.
	 */
	private void initViews() {
        etxtSearch = (EditText) findViewById(R.id.etxt_search);

        txtMinAge = (TextView) findViewById(R.id.txt_search_min_age);
        txtMaxAge = (TextView) findViewById(R.id.txt_search_max_age);

        txtMinHeight = (TextView) findViewById(R.id.txt_search_min_height);
        txtMaxHeight = (TextView) findViewById(R.id.txt_search_max_height);

        txtMaritalStatus = (TextView) findViewById(R.id.txt_search_maritial_status);
        txtMotherTongue = (TextView) findViewById(R.id.txt_search_mother_tongue);
        txtEducation = (TextView) findViewById(R.id.txt_search_education);
        txtOccupation = (TextView) findViewById(R.id.txt_search_occupation);
        txtReligion = (TextView) findViewById(R.id.txt_search_religion);
        txtCaste = (TextView) findViewById(R.id.txt_search_caste);
        txtStar = (TextView) findViewById(R.id.txt_search_star);

        txtCountry = (TextView) findViewById(R.id.txt_search_country);
        txtState = (TextView) findViewById(R.id.txt_search_state);
        txtCity = (TextView) findViewById(R.id.txt_search_city);

		searchPreferenceBean = new SearchPreferenceBean();
        if(Config.getInstance().getBasicDataBean() != null) {
            basicDataBean = Config.getInstance().getBasicDataBean();
        } else {
            basicDataBean = new FileOp(getApplicationContext()).readBasicDataBean();
        }
	}

	/**
	 * The inflated menu_search supplies action_reset, which onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	/**
	 * Both the Up arrow and reset clear the shared search preference and searching flag in Config,
	 * then finish. They differ only in result code, RESULT_CANCELED for Up and RESULT_OK for
	 * reset, which lets the caller tell them apart. Other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch(item.getItemId()){
			case android.R.id.home:
				// lytContent is inherited from BaseAppCompatNoDrawerActivity, like
				// coordinatorLayout, swipeView and snackBarDismissOnClickListener used below.
				lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				// The result carries an empty Intent with no extras; only the result code matters.
				Intent homeIntent = new Intent();
				setResult(Activity.RESULT_CANCELED, homeIntent);
				Config.getInstance().setSearchPreferenceBean(null);
				Config.getInstance().setSearching(false);
				finish();
				result = true;
				break;
			case R.id.action_reset:
				lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				Config.getInstance().setSearchPreferenceBean(null);
				Config.getInstance().setSearching(false);
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Opens an age picker and stores the chosen text as an int, so "25" gives minAge 25. Nothing
	 * here compares it with the maximum; collectSearchData does that later.
	 */
	public void onSearchMinAgeSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_AGE);
		selectDialog.setTitle("Minimum Age : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(int id, String value) {
				txtMinAge.setText(value);
				// Integer.parseInt requires the dialog value to be a plain decimal string,
				// otherwise it throws NumberFormatException.
				searchPreferenceBean.setMinAge (Integer.parseInt(value));
			}

			@Override
			public void actionFailed(String errorMsg) {
				// Dialog failures are shown as a dismissible Snackbar on the inherited
				// coordinatorLayout; every dialog on this screen uses the same pattern.
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}

	/**
	 * Mirror of the minimum age picker, writing maxAge instead.
	 */
	public void onSearchMaxAgeSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_AGE);
		selectDialog.setTitle("Maximum Age : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(int id, String value) {
				txtMaxAge.setText(value);
				searchPreferenceBean.setMaxAge (Integer.parseInt(value));
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}

	/**
	 * Unlike age, the stored value is not the shown text but the id of the height at the chosen
	 * position. For example, pos 4 stores basicDataBean.getHeights().get(4).getId(), so the
	 * dialog's row order must match that list.
	 */
	public void onSearchMinHeightSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
		selectDialog.setTitle("Minimum Height : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(int pos, String value) {
				txtMinHeight.setText(value);
				searchPreferenceBean.setMinHeight (basicDataBean.getHeights().get(pos).getId());
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}

	/**
	 * Mirror of the minimum height picker, writing maxHeight from the same heights list.
	 */
	public void onSearchMaxHeightSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		SelectDialog selectDialog = new SelectDialog(this, AppConstants.ACTION_CHOOSE_HEIGHT);
		selectDialog.setTitle("Maximum Height : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(int pos, String value) {
				txtMaxHeight.setText(value);
				searchPreferenceBean.setMaxHeight (basicDataBean.getHeights().get(pos).getId());
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		selectDialog.show();
	}

	/**
	 * Rebuilds the current marital status selection as id and name pairs, passes it to the dialog
	 * as preselected items, and on success replaces the stored selection.
	 */
	public void onSearchMaritalStatusSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getMaritalStatus() != null && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
				SelectResultBean selectResultBean = new SelectResultBean();
				selectResultBean.setId(searchPreferenceBean.getMaritalStatus().get(i));
				// Marital status ids are treated as 1-based positions in
				// basicDataBean.getMaritalStatus(), so id "3" shows the element at index 2.
				selectResultBean.setValue(basicDataBean.getMaritalStatus().get(Integer.parseInt(searchPreferenceBean.getMaritalStatus().get(i)) - 1));
				list.add(selectResultBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_MARITAL_STATUS);
		multiSelectDialog.setTitle("Marital Status : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				// A null or empty result leaves the earlier selection and label untouched, so this
				// dialog cannot clear a choice.
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					// The label starts with the first value, and the loop appends ", " plus each
					// later value, so values A and B with ids 1 and 2 give label "A, B" and stored
					// ids ["1","2"]. The "" + prefix turns a null first value into the text
					// "null".
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtMaritalStatus.setText(str);
					searchPreferenceBean.setMaritalStatus(tmpList);
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

	/**
	 * Same preselect-and-replace flow as marital status, but names come from
	 * basicDataBean.getReligion(id) rather than from a list position.
	 */
	public void onSearchReligionSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getReligion().size(); i++) {
				SelectResultBean selectResultBean = new SelectResultBean();
				selectResultBean.setId(searchPreferenceBean.getReligion().get(i));
				selectResultBean.setValue(basicDataBean.getReligion(searchPreferenceBean.getReligion().get(i)).getName());
				list.add(selectResultBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_RELIGION);
		multiSelectDialog.setTitle("Religion : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtReligion.setText(str);
					// Castes depend on religion, so the caste label and stored castes are cleared
					// before fetchCastes loads lists for the new religion ids.
					txtCaste.setText("Caste");
					searchPreferenceBean.setReligion(tmpList);
					searchPreferenceBean.setCastes(null);
					// fetchCastes iterates searchPreferenceBean.getReligion(), so it must run
					// after setReligion above.
					fetchCastes();
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

    /**
     * Same flow as marital status, resolving names with basicDataBean.getLanguage(id).
     */
    public void onSearchMotherTongueSelectClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        List<SelectResultBean> list = new ArrayList<>();
        if (searchPreferenceBean.getMotherTongue() != null && !searchPreferenceBean.getMotherTongue().isEmpty()) {
            for (int i = 0; i < searchPreferenceBean.getMotherTongue().size(); i++) {
                SelectResultBean SelectResultBean = new SelectResultBean();
                SelectResultBean.setId(searchPreferenceBean.getMotherTongue().get(i));
                SelectResultBean.setValue(basicDataBean.getLanguage(searchPreferenceBean.getMotherTongue().get(i)).getName());
                list.add(SelectResultBean);
            }
        }
        multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_MOTHER_TONGUE);
        multiSelectDialog.setTitle("Mother Tongue : ");
        multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
            @Override
            public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
                if (selectedList != null && !selectedList.isEmpty()) {
                    ArrayList<String> tmpList = new ArrayList<>();
                    String str = "" + selectedList.get(0).getValue();
                    for (int i = 0; i < selectedList.size(); i++) {
                        tmpList.add(String.valueOf(selectedList.get(i).getId()));
                        if (i > 0)
                            str += ", " + selectedList.get(i).getValue();
                    }
                    txtMotherTongue.setText(str);
                    searchPreferenceBean.setMotherTongue(tmpList);
                }
            }

            @Override
            public void actionFailed(String errorMsg) {
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
        multiSelectDialog.show();
    }

	/**
	 * Castes can be picked only after at least one religion is chosen; otherwise a "Select A
	 * Religion!" Snackbar appears. The selected religion ids are passed to the dialog as its
	 * fourth argument.
	 */
	public void onSearchCasteSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
			List<SelectResultBean> list = new ArrayList<>();
			if (searchPreferenceBean.getCastes() != null && !searchPreferenceBean.getCastes().isEmpty()) {
				for (int i = 0; i < searchPreferenceBean.getCastes().size(); i++) {
					SelectResultBean selectResultBean = new SelectResultBean();
					selectResultBean.setId(searchPreferenceBean.getCastes().get(i));
					// Caste names are resolved through basicDataBean.getCaste(id), which is the
					// data fetchCastes merges in per religion.
					selectResultBean.setValue(basicDataBean.getCaste(searchPreferenceBean.getCastes().get(i)).getName());
					list.add(selectResultBean);
				}
			}
			multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_CASTE, searchPreferenceBean.getReligion());
			multiSelectDialog.setTitle("Caste : ");
			multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
				@Override
				public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
					if (selectedList != null && !selectedList.isEmpty()) {
						ArrayList<String> tmpList = new ArrayList<>();
						String str = "" + selectedList.get(0).getValue();
						for (int i = 0; i < selectedList.size(); i++) {
							tmpList.add(String.valueOf(selectedList.get(i).getId()));
							if (i > 0)
								str += ", " + selectedList.get(i).getValue();
						}
						txtCaste.setText(str);
						searchPreferenceBean.setCastes(tmpList);
					}
				}

				@Override
				public void actionFailed(String errorMsg) {
					Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
				}
			});
			multiSelectDialog.show();
		} else {
			Snackbar.make(coordinatorLayout, "Select A Religion!", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		}
	}

	/**
	 * Star ids, like marital status ids, are 1-based positions, so id "1" shows
	 * basicDataBean.getStars().get(0).
	 */
	public void onSearchStarSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getStars() != null && !searchPreferenceBean.getStars().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getStars().size(); i++) {
				SelectResultBean selectResultBean = new SelectResultBean();
				selectResultBean.setId(searchPreferenceBean.getStars().get(i));
				selectResultBean.setValue(basicDataBean.getStars().get(Integer.parseInt(searchPreferenceBean.getStars().get(i)) -1));
				list.add(selectResultBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_STAR);
		multiSelectDialog.setTitle("Stars : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtStar.setText(str);
					searchPreferenceBean.setStars(tmpList);
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

	/**
	 * Same flow as the other multi-selects; a successful pick also clears the dependent state and
	 * city choices and triggers fetchStates.
	 */
	public void onSearchCountrySelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getCountries().size(); i++) {
				SelectResultBean countryBean = new SelectResultBean();
				countryBean.setId(searchPreferenceBean.getCountries().get(i));
				countryBean.setValue(basicDataBean.getCountry(searchPreferenceBean.getCountries().get(i)).getName());
				list.add(countryBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_COUNTRY);
		multiSelectDialog.setTitle("Country : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtCountry.setText(str);
					// A new country set voids the earlier states and cities, so their labels and
					// lists are reset.
					txtState.setText("State");
					txtCity.setText("City");
					searchPreferenceBean.setCountries(tmpList);
					searchPreferenceBean.setStates(null);
					searchPreferenceBean.setCities(null);
					// Runs after setCountries because fetchStates loops over
					// searchPreferenceBean.getCountries().
					fetchStates();
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

	/**
	 * States require at least one selected country, and the country ids go to the dialog as its
	 * fourth argument. A new state selection clears cities and refetches them.
	 */
	public void onSearchStateSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
			List<SelectResultBean> list = new ArrayList<>();
			if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
				for (int i = 0; i < searchPreferenceBean.getStates().size(); i++) {
					SelectResultBean stateBean = new SelectResultBean();
					stateBean.setId(searchPreferenceBean.getStates().get(i));
					stateBean.setValue(basicDataBean.getState(searchPreferenceBean.getStates().get(i)).getName());
					list.add(stateBean);
				}
			}
			multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_STATE, searchPreferenceBean.getCountries());
			multiSelectDialog.setTitle("State : ");
			multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
				@Override
				public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
					if (selectedList != null && !selectedList.isEmpty()) {
						ArrayList<String> tmpList = new ArrayList<>();
						String str = "" + selectedList.get(0).getValue();
						for (int i = 0; i < selectedList.size(); i++) {
							tmpList.add(String.valueOf(selectedList.get(i).getId()));
							if (i > 0)
								str += ", " + selectedList.get(i).getValue();
						}
						txtState.setText(str);
						searchPreferenceBean.setStates(tmpList);
						txtCity.setText("City");
						searchPreferenceBean.setCities(null);
						// Called after setStates because fetchCities loops over the stored state
						// ids; setting cities to null first keeps ids from old states out of the
						// preference.
						fetchCities();
					}

				}

				@Override
				public void actionFailed(String errorMsg) {
					Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
				}
			});
			multiSelectDialog.show();
		} else {
			Snackbar.make(coordinatorLayout, "Select A Country!", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		}
	}

	/**
	 * Cities need both a country and a state. The nested checks pick the message: with no country
	 * the user is asked for both, and with a country but no state only for a state. The selected
	 * state ids go to the dialog as its fourth argument.
	 */
	public void onSearchCitySelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
			if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
				List<SelectResultBean> list = new ArrayList<>();
				if (searchPreferenceBean.getCities() != null && !searchPreferenceBean.getCities().isEmpty()) {
					for (int i = 0; i < searchPreferenceBean.getCities().size(); i++) {
						SelectResultBean cityBean = new SelectResultBean();
						cityBean.setId(searchPreferenceBean.getCities().get(i));
						cityBean.setValue(basicDataBean.getCity(searchPreferenceBean.getCities().get(i)).getName());
						list.add(cityBean);
					}
				}
				multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_CITY, searchPreferenceBean.getStates());
				multiSelectDialog.setTitle("City : ");
				multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
					@Override
					public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
						if (selectedList != null && !selectedList.isEmpty()) {
							ArrayList<String> tmpList = new ArrayList<>();
							String str = "" + selectedList.get(0).getValue();
							for (int i = 0; i < selectedList.size(); i++) {
								tmpList.add(String.valueOf(selectedList.get(i).getId()));
								if (i > 0)
									str += ", " + selectedList.get(i).getValue();
							}
							txtCity.setText(str);
							searchPreferenceBean.setCities(tmpList);
						}
					}

					@Override
					public void actionFailed(String errorMsg) {
						Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
					}
				});
				multiSelectDialog.show();
			} else {
				Snackbar.make(coordinatorLayout, "Select A State!", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		} else {
			Snackbar.make(coordinatorLayout, "Select A Country and A State!", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();

		}
	}

	/**
	 * Same preselect-and-replace flow, with names taken from the education entry's getCourse().
	 */
	public void onSearchEducationSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getEducations() != null && !searchPreferenceBean.getEducations().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getEducations().size(); i++) {
				SelectResultBean selectResultBean = new SelectResultBean();
				selectResultBean.setId(searchPreferenceBean.getEducations().get(i));
				selectResultBean.setValue(basicDataBean.getEducation(searchPreferenceBean.getEducations().get(i)).getCourse());
				list.add(selectResultBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_EDUCATION);
		multiSelectDialog.setTitle("Education : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtEducation.setText(str);
					searchPreferenceBean.setEducations(tmpList);
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

	/**
	 * Same flow, with names taken from the occupation entry's getOccupation().
	 */
	public void onSearchOccupationSelectClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		List<SelectResultBean> list = new ArrayList<>();
		if (searchPreferenceBean.getOccupations() != null && !searchPreferenceBean.getOccupations().isEmpty()) {
			for (int i = 0; i < searchPreferenceBean.getOccupations().size(); i++) {
				SelectResultBean selectResultBean = new SelectResultBean();
				selectResultBean.setId(searchPreferenceBean.getOccupations().get(i));
				selectResultBean.setValue(basicDataBean.getOccupation(searchPreferenceBean.getOccupations().get(i)).getOccupation());
				list.add(selectResultBean);
			}
		}
		multiSelectDialog = new MultiSelectDialog(this, list, AppConstants.ACTION_CHOOSE_OCCUPATION);
		multiSelectDialog.setTitle("Occupation : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedList) {
				if (selectedList != null && !selectedList.isEmpty()) {
					ArrayList<String> tmpList = new ArrayList<>();
					String str = "" + selectedList.get(0).getValue();
					for (int i = 0; i < selectedList.size(); i++) {
						tmpList.add(String.valueOf(selectedList.get(i).getId()));
						if (i > 0)
							str += ", " + selectedList.get(i).getValue();
					}
					txtOccupation.setText(str);
					searchPreferenceBean.setOccupations(tmpList);
				}
			}

			@Override
			public void actionFailed(String errorMsg) {
				Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
		multiSelectDialog.show();
	}

	/**
	 * Opens the saved-search list and finishes this screen, so the current unsaved choices are
	 * dropped along with this instance's bean.
	 */
	public void onSearchSavedSearchesClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		startActivity(new Intent(SearchActivity.this, SavedSearchListActivity.class));
		finish();
	}

	/**
	 * Validation runs first, which also copies the query text into the bean; only a valid
	 * preference opens the name dialog. The chosen name is turned into a JSON body and posted with
	 * DataManager.performSaveSearch. The dialog's other callbacks are left empty.
	 */
	public void onSearchSaveClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (collectSearchData()) {
			saveSearchDialog = new SaveSearchDialog(this);
			saveSearchDialog.setSaveSearchDialogActionListener(new SaveSearchDialog.SaveSearchDialogActionListener() {

				@Override
				public void onSwipeRefreshChange(boolean setRefreshing) {

				}

				@Override
				public void onSnackBarShow(String msg) {

				}

				@Override
				public void actionFailed(String errorMsg) {

				}

				@Override
				public void actionCompletedSuccessfully(String name) {
					JSONObject jsonObject = getSaveSearchJSObj(name);
					DataManager.performSaveSearch(jsonObject, new BasicListener() {
						@Override
						public void onLoadCompleted(BasicBean result) {
							// Success only shows a confirmation; the preference stays on screen
							// and is not sent to Config.
							Snackbar.make(coordinatorLayout, "Search Preference Saved!", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();

						}

						@Override
						public void onLoadFailed(String error) {
							// Failure stops the inherited swipe refresh indicator and shows the
							// server's error text.
							swipeView.setRefreshing(false);
							Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
						}
					});
				}
			});
			saveSearchDialog.show();
		}
	}

	/**
	 * Builds the save-search request body from the current bean. Each list field is joined with
	 * "," and no spaces, so countries ["2","5"] become "2,5". Empty or null lists, an empty query,
	 * ages of 0 or less and heights whose id parses to 0 or less are left out, so the server
	 * receives only the criteria that were set. Keys are used exactly as written here.
	 */
	private JSONObject getSaveSearchJSObj(String name) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (searchPreferenceBean != null) {

				// The name is always the first key written whenever the bean exists, even if no
				// other criterion is set.
				jsonObject.put("save_search_name", name);

				if (searchPreferenceBean.getMaritalStatus() != null && !searchPreferenceBean.getMaritalStatus().isEmpty()) {
					String str = searchPreferenceBean.getMaritalStatus().get(0);
					for (int i = 1; i < searchPreferenceBean.getMaritalStatus().size(); i++) {
						str += "," + searchPreferenceBean.getMaritalStatus().get(i);
					}
					jsonObject.put("maritial_status", str);
				}

				if (searchPreferenceBean.getReligion() != null && !searchPreferenceBean.getReligion().isEmpty()) {
					String str = searchPreferenceBean.getReligion().get(0);
					for (int i = 1; i < searchPreferenceBean.getReligion().size(); i++) {
						str += "," + searchPreferenceBean.getReligion().get(i);
					}
					jsonObject.put("religion", str);
				}

				if (searchPreferenceBean.getMotherTongue() != null && !searchPreferenceBean.getMotherTongue().isEmpty()) {
					String str = searchPreferenceBean.getMotherTongue().get(0);
					for (int i = 1; i < searchPreferenceBean.getMotherTongue().size(); i++) {
						str += "," + searchPreferenceBean.getMotherTongue().get(i);
					}
					jsonObject.put("mother_tongue", str);
				}

				if (searchPreferenceBean.getCastes() != null && !searchPreferenceBean.getCastes().isEmpty()) {
					String str = searchPreferenceBean.getCastes().get(0);
					for (int i = 1; i < searchPreferenceBean.getCastes().size(); i++) {
						str += "," + searchPreferenceBean.getCastes().get(i);
					}
					jsonObject.put("caste", str);
				}

				if (searchPreferenceBean.getStars() != null && !searchPreferenceBean.getStars().isEmpty()) {
					String str = searchPreferenceBean.getStars().get(0);
					for (int i = 1; i < searchPreferenceBean.getStars().size(); i++) {
						str += "," + searchPreferenceBean.getStars().get(i);
					}
					jsonObject.put("star", str);
				}

				if (searchPreferenceBean.getCountries() != null && !searchPreferenceBean.getCountries().isEmpty()) {
					String str = searchPreferenceBean.getCountries().get(0);
					for (int i = 1; i < searchPreferenceBean.getCountries().size(); i++) {
						str += "," + searchPreferenceBean.getCountries().get(i);
					}
					jsonObject.put("country", str);
				}

				if (searchPreferenceBean.getStates() != null && !searchPreferenceBean.getStates().isEmpty()) {
					String str = searchPreferenceBean.getStates().get(0);
					for (int i = 1; i < searchPreferenceBean.getStates().size(); i++) {
						str += "," + searchPreferenceBean.getStates().get(i);
					}
					jsonObject.put("state", str);
				}

				if (searchPreferenceBean.getCities() != null && !searchPreferenceBean.getCities().isEmpty()) {
					String str = searchPreferenceBean.getCities().get(0);
					for (int i = 1; i < searchPreferenceBean.getCities().size(); i++) {
						str += "," + searchPreferenceBean.getCities().get(i);
					}
					jsonObject.put("city", str);
				}

				if (searchPreferenceBean.getEducations() != null && !searchPreferenceBean.getEducations().isEmpty()) {
					String str = searchPreferenceBean.getEducations().get(0);
					for (int i = 1; i < searchPreferenceBean.getEducations().size(); i++) {
						str += "," + searchPreferenceBean.getEducations().get(i);
					}
					jsonObject.put("education", str);
				}

				if (searchPreferenceBean.getOccupations() != null && !searchPreferenceBean.getOccupations().isEmpty()) {
					String str = searchPreferenceBean.getOccupations().get(0);
					for (int i = 1; i < searchPreferenceBean.getOccupations().size(); i++) {
						str += "," + searchPreferenceBean.getOccupations().get(i);
					}
					jsonObject.put("occupation", str);
				}

				if (searchPreferenceBean.getQuery() != null && !searchPreferenceBean.getQuery().equalsIgnoreCase(""))
					jsonObject.put("query", searchPreferenceBean.getQuery());

				if (searchPreferenceBean.getMinAge() > 0)
					jsonObject.put("min_age", String.valueOf(searchPreferenceBean.getMinAge()));

				if (searchPreferenceBean.getMaxAge() > 0)
					jsonObject.put("max_age", String.valueOf(searchPreferenceBean.getMaxAge()));

				// Height ids must be numeric strings here, since they are parsed to check they are
				// positive, but they are sent as the original string.
				if (searchPreferenceBean.getMinHeight() != null && Integer.parseInt(searchPreferenceBean.getMinHeight()) > 0)
					jsonObject.put("min_height", String.valueOf(searchPreferenceBean.getMinHeight()));

				if (searchPreferenceBean.getMaxHeight() != null && Integer.parseInt(searchPreferenceBean.getMaxHeight()) > 0)
					jsonObject.put("max_height", String.valueOf(searchPreferenceBean.getMaxHeight()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * After validation the bean is stored in the Config singleton, where ProfileListActivity can
	 * read it; the extra "type" is 7. This screen then finishes.
	 */
	public void onSearchConfirmClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (collectSearchData()) {
			Config.getInstance().setSearchPreferenceBean(searchPreferenceBean);
			startActivity(new Intent(SearchActivity.this, ProfileListActivity.class).putExtra("type", 7));
			finish();
		}
	}

	/**
	 * Copies non-empty query text into the bean; empty text leaves any earlier query as it was.
	 * Ages are compared only when both are above 0, so min 30 with max 25 fails, while min 30 with
	 * max 0 passes. Heights are compared as parsed ints of their ids only when both are non-empty.
	 * On failure a Snackbar explains the reason and false is returned.
	 */
	private boolean collectSearchData() {
		boolean eligible = false;
		if (!etxtSearch.getText().toString().equalsIgnoreCase(""))
			searchPreferenceBean.setQuery(etxtSearch.getText().toString());
		if (searchPreferenceBean.getMinAge() > 0 && searchPreferenceBean.getMaxAge() > 0 &&
				searchPreferenceBean.getMinAge() > searchPreferenceBean.getMaxAge()) {
			Snackbar.make(coordinatorLayout, "Minimum age should be less than or equal to maximum age", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		} else if (searchPreferenceBean.getMinHeight() != null && !searchPreferenceBean.getMinHeight().equalsIgnoreCase("") &&
				searchPreferenceBean.getMaxHeight() != null && !searchPreferenceBean.getMaxHeight().equalsIgnoreCase("") &&
				(Integer.parseInt(searchPreferenceBean.getMinHeight()) > Integer.parseInt(searchPreferenceBean.getMaxHeight()))) {
			Snackbar.make(coordinatorLayout, "Minimum height should be less than or equal to maximum height", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		} else {
			eligible = true;
		}
		return eligible;
	}

	/**
	 * Sends one caste request per selected religion id. Each response is merged into basicDataBean
	 * under that religion id, and the whole bean is written to file, so later reads by initViews
	 * can see it. Each request turns the refresh indicator on, and each response, success or
	 * failure, turns it off.
	 */
	private void fetchCastes() {
		// The loop variable is final so each anonymous listener captures its own religion id for
		// updateCastes.
		for (final String id : searchPreferenceBean.getReligion()) {
			swipeView.setRefreshing(true);
			HashMap<String, String> urlParams = new HashMap<>();
			urlParams.put("id", id);
			DataManager.fetchCasteList(urlParams, new BasicListener() {
				@Override
				public void onLoadCompleted(BasicBean result) {
					swipeView.setRefreshing(false);
					basicDataBean.updateCastes(id, result.getCastes());
					fop.writeBasicDataBean(basicDataBean);
				}

				@Override
				public void onLoadFailed(String error) {
					swipeView.setRefreshing(false);
				}
			});
		}

	}

	/**
	 * Same per-id fetch-merge-persist pattern as fetchCastes, keyed by the selected caste ids and
	 * storing sub-castes through updateSubCastes.
	 */
	private void fetchSubCastes() {
		for (final String casteID : searchPreferenceBean.getCastes()) {
			swipeView.setRefreshing(true);
			HashMap<String, String> urlParams = new HashMap<>();
			urlParams.put("id", casteID);
			DataManager.fetchSubCasteList(urlParams, new BasicListener() {
				@Override
				public void onLoadCompleted(BasicBean result) {
					swipeView.setRefreshing(false);
					basicDataBean.updateSubCastes(casteID, result.getSubCastes());
					fop.writeBasicDataBean(basicDataBean);
				}

				@Override
				public void onLoadFailed(String error) {
					swipeView.setRefreshing(false);
				}
			});
		}
	}

	/**
	 * Same pattern for the selected country ids: each response's states are merged under that
	 * country id and the bean is written to file.
	 */
	private void fetchStates() {
		for (final String id : searchPreferenceBean.getCountries()) {
			swipeView.setRefreshing(true);
			HashMap<String, String> urlParams = new HashMap<>();
			urlParams.put("id", id);
			DataManager.fetchStateList(urlParams, new BasicListener() {
				@Override
				public void onLoadCompleted(BasicBean result) {
					swipeView.setRefreshing(false);
					basicDataBean.updateStates(id, result.getStates());
					fop.writeBasicDataBean(basicDataBean);
				}

				@Override
				public void onLoadFailed(String error) {
					swipeView.setRefreshing(false);
				}
			});
		}

	}

	/**
	 * Same pattern for the selected state ids, with cities merged under each state id through
	 * updateCities and persisted afterwards.
	 */
	private void fetchCities() {
		for (final String stateID : searchPreferenceBean.getStates()) {
			swipeView.setRefreshing(true);
			HashMap<String, String> urlParams = new HashMap<>();
			urlParams.put("id", stateID);
			DataManager.fetchCityList(urlParams, new BasicListener() {
				@Override
				public void onLoadCompleted(BasicBean result) {
					swipeView.setRefreshing(false);
					basicDataBean.updateCities(stateID, result.getCities());
					fop.writeBasicDataBean(basicDataBean);
				}

				@Override
				public void onLoadFailed(String error) {
					swipeView.setRefreshing(false);
				}
			});
		}
	}

}
