/*
 * Lets the user change the religious part of a partner preference (religion, castes, sub-castes,
 * stars, raasi and dosham) and send it to the server. The stored preference arrives in the intent
 * and fills the text fields. Each field's click handler opens a single- or multi-select dialog and
 * records the choice in preferenceEditBean, which stays null until something is picked. Religion,
 * caste and sub-caste form a chain: picking a religion resets caste and sub-caste to "Any" and
 * fetches its castes, and picking castes resets sub-castes and fetches theirs; fetched lists are
 * merged into basicDataBean and written out. Submit turns preferenceEditBean into a JSON body of
 * comma-joined ids, and with nothing edited it just closes the screen.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.MultiSelectDialog;
import in.talvoto.soulmate.dialogs.SelectDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CasteBean;
import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.PreferenceEditBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.SelectResultBean;
import in.talvoto.soulmate.model.SubCasteBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditReligiousPreferenceActivity extends BaseAppCompatNoDrawerActivity
{
	/**
	 * Profile passed in the intent; only its preference is read here.
	 */
	private ProfileBean      profileBean;
	/**
	 * Preference as stored before this screen, held as lists of display names. It fills the fields
	 * and seeds the dialogs until an edit replaces them.
	 */
	private PreferenceBean   preferenceBean;
	/**
	 * Lookup data for religions, castes, sub-castes, stars and raasi that maps names to ids. It
	 * comes from Config or from file and is extended by the fetch callbacks.
	 */
	private BasicDataBean    basicDataBean;
	/**
	 * Holds only the edits, as ids. Null means nothing changed, which makes Submit close the
	 * screen without a request. Caste and sub-caste entries with id "0" stand for "Any".
	 */
	private PreferenceEditBean preferenceEditBean;
	
	/**
	 * Shared by every multi-select field and replaced on each click.
	 */
	private MultiSelectDialog multiSelectDialog;
	private SelectDialog selectDialog;
	
	private Button           btnSubmit;
	
	private TextView         txtReligion;
	private TextView         txtCaste;
	private TextView         txtSubCaste;
	private TextView         txtStar;
	private TextView         txtRaasi;
	private TextView         txtDosham;
	
	/**
	 * Set when the user picks that field during this session. They decide whether the caste and
	 * sub-caste dialogs seed and filter from preferenceEditBean or from the stored names. Picking
	 * a religion sets all three; picking castes sets the last two.
	 */
	private boolean      isReligionEdited=false;
	private boolean      isCasteEdited=false;
	private boolean      isSubCasteEdited=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_religious_preference);
		
		// Without the "bean" extra, preferenceBean stays null while initViews reads it
		// unconditionally, so callers must supply the extra.
		if(getIntent().hasExtra("bean"))
		{
			profileBean=(ProfileBean)getIntent().getSerializableExtra("bean");
			preferenceBean=profileBean.getPreference();
		}
		
		initViews();
		
		getSupportActionBar().setTitle("Edit Preference");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	private void initViews()
	{
		btnSubmit=(Button)findViewById(R.id.btn_edit_religious_preference_submit);
		
		txtReligion=(TextView)findViewById(R.id.txt_edit_religious_preference_religion);
		txtCaste=(TextView)findViewById(R.id.txt_edit_religious_preference_caste);
		txtSubCaste=(TextView)findViewById(R.id.txt_edit_religious_preference_sub_caste);
		txtStar=(TextView)findViewById(R.id.txt_edit_religious_preference_star);
		txtRaasi=(TextView)findViewById(R.id.txt_edit_religious_preference_raasi);
		txtDosham=(TextView)findViewById(R.id.txt_edit_religious_preference_dosham);
		
		btnSubmit.setTypeface(typeface);
		
		// Needs only preferenceBean, so it can run before basicDataBean is loaded.
		populateProfile();
		
		// Prefers the in-memory lookup data and falls back to the file copy when Config holds
		// none.
		if(Config.getInstance().getBasicDataBean()!=null)
			basicDataBean=Config.getInstance().getBasicDataBean();
		else
			basicDataBean=new FileOp(getApplicationContext()).readBasicDataBean();
		
		// Only the first stored religion is used, and its display name is mapped back to an id
		// through basicDataBean.
		String religionID=basicDataBean.getReligionFromName(preferenceBean.getReligion().get(0)).getId();
		
		// Load the castes of the current religion if they are not cached yet.
		if(religionID!=null && !religionID.equalsIgnoreCase("") && !religionID.equalsIgnoreCase("Not Specified"))
		{
			if(basicDataBean.getReligion(religionID).getCastes()==null)
			{
				// Offline, nothing is fetched here; the caste dialog later depends on
				// basicDataBean.getCastes() being non-null.
				if(App.isNetworkAvailable(getApplicationContext()))
				{
					fetchCaste(religionID);
				}
			}
		}
	}
	
	/**
	 * Joins each stored list with ", " into its field, so ["A","B"] gives "A, B". Every list
	 * except dosham is read from index 0 and must hold at least one entry.
	 */
	private void populateProfile()
	{
		String text=preferenceBean.getReligion().get(0);
		for(int i=1;i<preferenceBean.getReligion().size();i++)
			text+=", "+preferenceBean.getReligion().get(i);
		
		txtReligion.setText(text);
		
		text=preferenceBean.getCastes().get(0);
		for(int i=1;i<preferenceBean.getCastes().size();i++)
			text+=", "+preferenceBean.getCastes().get(i);
		
		txtCaste.setText(text);
		
		text=preferenceBean.getSubCastes().get(0);
		for(int i=1;i<preferenceBean.getSubCastes().size();i++)
			text+=", "+preferenceBean.getSubCastes().get(i);
		
		txtSubCaste.setText(text);
		
		text=preferenceBean.getStars().get(0);
		for(int i=1;i<preferenceBean.getStars().size();i++)
			text+=", "+preferenceBean.getStars().get(i);
		
		txtStar.setText(text);
		
		text=preferenceBean.getRaasi().get(0);
		for(int i=1;i<preferenceBean.getRaasi().size();i++)
			text+=", "+preferenceBean.getRaasi().get(i);
		
		txtRaasi.setText(text);
		
		// Only dosham is guarded. If reading it throws, the exception is swallowed and txtDosham
		// keeps its previous text.
		try
		{
			text=preferenceBean.getDosham().get(0);
		for(int i=1;i<preferenceBean.getDosham().size();i++)
			text+=", "+preferenceBean.getDosham().get(i);
		
		txtDosham.setText(text);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Opens a single-choice religion dialog. A pick replaces the religion and resets the dependent
	 * caste and sub-caste choices.
	 */
	public void onEditReligiousPreferenceReligionClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		selectDialog=new SelectDialog(this, AppConstants.ACTION_CHOOSE_RELIGION);
		selectDialog.setTitle("Religion : ");
		selectDialog.setSelectDialogActionListener(new SelectDialog.SelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(int selectedPosition, String selectedValue)
			{
				txtReligion.setText(selectedValue);
				if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
				ArrayList<String> religions=new ArrayList<String>();
				// selectedPosition indexes basicDataBean.getReligions(), so the dialog must list
				// religions in that same order. The edit stores the id, while the field shows the
				// name.
				religions.add(basicDataBean.getReligions().get(selectedPosition).getId());
				preferenceEditBean.setReligion(religions);
				
				txtCaste.setText("Any");
				txtSubCaste.setText("Any");
				
				// Castes and sub-castes each become one "Any" entry with id "0". A submit right
				// after a religion change therefore sends caste "0" and sub_caste "0", not ids
				// from the old religion.
				ArrayList<CasteBean> casteBeanList=new ArrayList<CasteBean>();
				CasteBean casteBean=new CasteBean();
				casteBean.setId(String.valueOf(0));
				casteBean.setName("Any");
				casteBeanList.add(casteBean);
				ArrayList<SubCasteBean> subCasteBeanList=new ArrayList<SubCasteBean>();
				SubCasteBean subCasteBean=new SubCasteBean();
				subCasteBean.setId(String.valueOf(0));
				subCasteBean.setName("Any");
				subCasteBeanList.add(subCasteBean);
				
				preferenceEditBean.setCastes(casteBeanList);
				preferenceEditBean.setSubCastes(subCasteBeanList);
				
				// All three flags are set so the caste and sub-caste dialogs read from
				// preferenceEditBean and the new religion instead of the stored names.
				isReligionEdited=true;
				isCasteEdited=true;
				isSubCasteEdited=true;
				
				// Offline, the castes of the new religion are not fetched.
				if(App.isNetworkAvailable(getApplicationContext()))
					fetchCastes();
			}
			
			@Override
			public void actionFailed(String errorMsg)
			{
			}
		});
		
		selectDialog.show();
	}
	
	/**
	 * Opens a multi-select caste dialog filtered by one religion id, with castes already picked
	 * this session preselected.
	 */
	public void onEditReligiousPreferenceCasteClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		// Blocks only while the religion is unedited and still shows "Not Specified".
		if(!isReligionEdited && txtReligion.getText().toString().equalsIgnoreCase("Not Specified"))
			Snackbar.make(coordinatorLayout, "Select Religion", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
		else
		{
			List<SelectResultBean> selectedItemList=new ArrayList<>();
			List<String> religionIDs=new ArrayList<>();
			// Preselection comes only from this session's edits, and stored castes are never
			// preselected. The "Any" placeholder (id "0") is skipped so it is never shown ticked.
			if((isReligionEdited || isCasteEdited) && preferenceEditBean!=null && preferenceEditBean.getCastes()!=null && !preferenceEditBean.getCastes().isEmpty())
			{
				for(int i=0;i<preferenceEditBean.getCastes().size();i++)
				{
					if(!preferenceEditBean.getCastes().get(i).getId().equals("0"))
					{
						SelectResultBean bean=new SelectResultBean();
						bean.setId(preferenceEditBean.getCastes().get(i).getId());
						bean.setValue(preferenceEditBean.getCastes().get(i).getName());
						selectedItemList.add(bean);
					}
				}
			}
			
			// The filter uses the newly picked religion id if there is one; otherwise it maps the
			// first stored religion name to its id.
			if(isReligionEdited)
				religionIDs.add(preferenceEditBean.getReligion().get(0));
			else
				religionIDs.add(basicDataBean.getReligionFromName(preferenceBean.getReligion().get(0)).getId());
			
			// The dialog opens only once some caste data is cached; until a fetch fills it, the
			// user gets a wait message instead.
			if(basicDataBean.getCastes()!=null)
			{
				multiSelectDialog=new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_CASTE, religionIDs);
				multiSelectDialog.setTitle("Castes : ");
				multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
					@Override
					public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
						
						if(selectedItemList!=null && !selectedItemList.isEmpty())
						{
							ArrayList<CasteBean> casteBeanList=new ArrayList<CasteBean>();
							// Builds the field text alongside the beans. Picks A, B, C give "A, B,
							// C": the first value seeds the string and each later one is appended
							// with ", ".
							String text=""+selectedItemList.get(0).getValue();
							for(int i=0;i<selectedItemList.size();i++)
							{
								CasteBean casteBean=new CasteBean();
								casteBean.setId(selectedItemList.get(i).getId());
								casteBean.setName(selectedItemList.get(i).getValue());
								casteBeanList.add(casteBean);
								
								if(i>0)
									text+=", "+selectedItemList.get(i).getValue();
							}
							
							if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
							txtCaste.setText(text);
							preferenceEditBean.setCastes(casteBeanList);
							
							// Reset the sub-caste selection
							txtSubCaste.setText("Any");
							ArrayList<SubCasteBean> subCasteBeanList=new ArrayList<SubCasteBean>();
							SubCasteBean subCasteBean=new SubCasteBean();
							subCasteBean.setId(String.valueOf(0));
							subCasteBean.setName("Any");
							subCasteBeanList.add(subCasteBean);
							preferenceEditBean.setSubCastes(subCasteBeanList);
							
							// Castes changed, so sub-castes must be chosen again. When online, the
							// sub-caste lists for the picked castes are fetched.
							isCasteEdited=true;
							isSubCasteEdited=true;
							
							if(App.isNetworkAvailable(getApplicationContext()))
								fetchSubCastes();
						}
					}
					
					@Override
					public void actionFailed(String errorMsg) {
						Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
					}
				});
				
				multiSelectDialog.show();
			}
			else
				Snackbar.make(coordinatorLayout, "Please Wait while we load the available castes", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		}
	}
	
	/**
	 * Opens a multi-select sub-caste dialog filtered by caste ids, once religion and caste are no
	 * longer "Not Specified".
	 */
	public void onEditReligiousPreferenceSubCasteClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		if(!isReligionEdited && txtReligion.getText().toString().equalsIgnoreCase("Not Specified"))
			Snackbar.make(coordinatorLayout, "Select Religion", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
		else if(!isCasteEdited && txtCaste.getText().toString().equalsIgnoreCase("Not Specified"))
			Snackbar.make(coordinatorLayout, "Select Castes", Snackbar.LENGTH_SHORT).setAction("Dismiss", snackBarDismissOnClickListener).show();
		else
		{
			List<SelectResultBean> selectedItemList=new ArrayList<>();
			List<String> casteIDs=new ArrayList<>();
			// Same preselection rule as for castes: only this session's sub-caste picks, minus the
			// id "0" placeholder.
			if((isReligionEdited || isCasteEdited) && preferenceEditBean!=null && preferenceEditBean.getSubCastes()!=null && !preferenceEditBean.getSubCastes().isEmpty())
			{
				for(int i=0;i<preferenceEditBean.getSubCastes().size();i++)
				{
					if(!preferenceEditBean.getSubCastes().get(i).getId().equals("0"))
					{
						SelectResultBean bean=new SelectResultBean();
						bean.setId(preferenceEditBean.getSubCastes().get(i).getId());
						bean.setValue(preferenceEditBean.getSubCastes().get(i).getName());
						selectedItemList.add(bean);
					}
				}
			}
			
			// With edited castes the filter uses their ids. Straight after a religion pick that is
			// just ["0"].
			if(isCasteEdited)
			{
				if(preferenceEditBean!=null && preferenceEditBean.getCastes()!=null && !preferenceEditBean.getCastes().isEmpty())
					for(CasteBean casteBean: preferenceEditBean.getCastes())
						casteIDs.add(casteBean.getId());
			}
			else
			{
				// Otherwise each stored caste name is mapped to an id, and a fetch starts for that
				// id when its sub-castes are not cached. The fetch runs asynchronously, so the
				// dialog below can open before it returns.
				for(String caste: preferenceBean.getCastes())
				{
					casteIDs.add(basicDataBean.getCasteFromName(caste).getId());
					if(basicDataBean.getSubCastes()==null || basicDataBean.getSubCasteList(caste).isEmpty())
						fetchSubCaste(casteIDs.get(casteIDs.size()-1));
				}
			}
			
			
			// The gate checks only whether any sub-caste data is cached at all, not per caste.
			if(basicDataBean.getSubCastes()!=null)
			{
				multiSelectDialog=new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_SUBCASTE, casteIDs);
				multiSelectDialog.setTitle("Sub Castes : ");
				multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
					@Override
					public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList)
					{
						if(selectedItemList!=null && !selectedItemList.isEmpty())
						{
							ArrayList<SubCasteBean> subCasteBeanList=new ArrayList<SubCasteBean>();
							String text=""+selectedItemList.get(0).getValue();
							for(int i=0;i<selectedItemList.size();i++)
							{
								SubCasteBean subCasteBean=new SubCasteBean();
								subCasteBean.setId(selectedItemList.get(i).getId());
								subCasteBean.setName(selectedItemList.get(i).getValue());
								subCasteBeanList.add(subCasteBean);
								
								if(i>0)
									text+=", "+selectedItemList.get(i).getValue();
							}
							
							if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
							txtSubCaste.setText(text);
							preferenceEditBean.setSubCastes(subCasteBeanList);
							
							isSubCasteEdited=true;
						}
					}
					
					@Override
					public void actionFailed(String errorMsg) {
						Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
					}
				});
				
				multiSelectDialog.show();
			}
			else
				Snackbar.make(coordinatorLayout, "Please Wait While we load the sub-castes", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
		}
	}
	
	/**
	 * Stars, raasi and dosham share one pattern. Ids are 1-based positions into a lookup list, and
	 * the dialog is seeded from this session's picks or else from the stored names.
	 */
	public void onEditReligiousPreferenceStarsClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		List<SelectResultBean> selectedItemList=new ArrayList<>();
		
		if(preferenceEditBean!=null && preferenceEditBean.getStars()!=null && !preferenceEditBean.getStars().isEmpty())
		{
			for(int i=0;i<preferenceEditBean.getStars().size();i++)
			{
				SelectResultBean bean=new SelectResultBean();
				bean.setId(preferenceEditBean.getStars().get(i));
				// Maps an id to a name, so id "3" reads getStars().get(2). Ids must be numeric and
				// in range, or parseInt or get throws.
				bean.setValue(basicDataBean.getStars().get(Integer.parseInt(preferenceEditBean.getStars().get(i))-1));
				selectedItemList.add(bean);
			}
		}
		else
		{
			// Stored names get their position in the stored list, i+1, as id, and "Not Specified"
			// entries are skipped.
			for(int i=0;i<preferenceBean.getStars().size();i++)
			{
				if(!preferenceBean.getStars().get(i).equalsIgnoreCase("Not Specified"))
				{
					SelectResultBean bean=new SelectResultBean();
					bean.setId(String.valueOf(i+1));
					bean.setValue(preferenceBean.getStars().get(i));
					selectedItemList.add(bean);
				}
			}
		}
		
		// Unlike the caste and sub-caste dialogs, this one gets no filter ids.
		multiSelectDialog=new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_STAR);
		multiSelectDialog.setTitle("Stars : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
				if(selectedItemList!=null && !selectedItemList.isEmpty())
				{
					ArrayList<String> idList=new ArrayList<String>();
					String text=""+selectedItemList.get(0).getValue();
					for(int i=0;i<selectedItemList.size();i++)
					{
						idList.add(selectedItemList.get(i).getId());
						
						if(i>0)
							text+=", "+selectedItemList.get(i).getValue();
					}
					
					if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
					txtStar.setText(text);
					// Only ids are kept; the names live in the text field.
					preferenceEditBean.setStars(idList);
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
	 * Same flow as stars, with basicDataBean.getRaasi() as the lookup and txtRaasi as the field.
	 */
	public void onEditReligiousPreferenceRaasiClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		List<SelectResultBean> selectedItemList=new ArrayList<>();
		
		
		if(preferenceEditBean!=null && preferenceEditBean.getRaasi()!=null && !preferenceEditBean.getRaasi().isEmpty())
		{
			for(int i=0;i<preferenceEditBean.getRaasi().size();i++)
			{
				SelectResultBean bean=new SelectResultBean();
				bean.setId(preferenceEditBean.getRaasi().get(i));
				// Id "5" reads getRaasi().get(4).
				bean.setValue(basicDataBean.getRaasi().get(Integer.parseInt(preferenceEditBean.getRaasi().get(i))-1));
				selectedItemList.add(bean);
			}
		}
		else
		{
			for(int i=0;i<preferenceBean.getRaasi().size();i++)
			{
				if(!preferenceBean.getRaasi().get(i).equalsIgnoreCase("Not Specified"))
				{
					SelectResultBean bean=new SelectResultBean();
					bean.setId(String.valueOf(i+1));
					bean.setValue(preferenceBean.getRaasi().get(i));
					selectedItemList.add(bean);
				}
			}
		}
		
		multiSelectDialog=new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_RAASI);
		multiSelectDialog.setTitle("Raasi : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
				if(selectedItemList!=null && !selectedItemList.isEmpty())
				{
					ArrayList<String> idList=new ArrayList<String>();
					String text=""+selectedItemList.get(0).getValue();
					for(int i=0;i<selectedItemList.size();i++)
					{
						idList.add(selectedItemList.get(i).getId());
						
						if(i>0)
							text+=", "+selectedItemList.get(i).getValue();
					}
					
					if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
					txtRaasi.setText(text);
					preferenceEditBean.setRaasi(idList);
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
	 * Same flow as stars, except that names come from the R.array.dosham resource instead of
	 * basicDataBean.
	 */
	public void onEditReligiousPreferenceDoshamClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		List<SelectResultBean> selectedItemList=new ArrayList<>();
		
		if(preferenceEditBean!=null && preferenceEditBean.getDosham()!=null && !preferenceEditBean.getDosham().isEmpty())
		{
			for(int i=0;i<preferenceEditBean.getDosham().size();i++)
			{
				SelectResultBean bean=new SelectResultBean();
				bean.setId(preferenceEditBean.getDosham().get(i));
				bean.setValue(Arrays.asList(getResources().getStringArray(R.array.dosham)).get(Integer.parseInt(preferenceEditBean.getDosham().get(i))-1));
				selectedItemList.add(bean);
			}
		}
		else
		{
			// Guarded like populateProfile: if reading the stored dosham list fails, the
			// preselection keeps whatever entries were added before the failure.
			try
			{
			for(int i=0;i<preferenceBean.getDosham().size();i++)
			{
				if(!preferenceBean.getDosham().get(i).equalsIgnoreCase("Not Specified"))
				{
					SelectResultBean bean=new SelectResultBean();
					bean.setId(String.valueOf(i+1));
					bean.setValue(preferenceBean.getDosham().get(i));
					selectedItemList.add(bean);
				}
			}
			} catch (Exception e) {}
		}
		
		multiSelectDialog=new MultiSelectDialog(this, selectedItemList, AppConstants.ACTION_CHOOSE_HAVING_DOSHAM);
		multiSelectDialog.setTitle("Dosham : ");
		multiSelectDialog.setMultiSelectDialogActionListener(new MultiSelectDialog.MultiSelectDialogActionListener() {
			@Override
			public void actionCompletedSuccessfully(List<SelectResultBean> selectedItemList) {
				if(selectedItemList!=null && !selectedItemList.isEmpty())
				{
					ArrayList<String> idList=new ArrayList<String>();
					String text=""+selectedItemList.get(0).getValue();
					for(int i=0;i<selectedItemList.size();i++)
					{
						idList.add(selectedItemList.get(i).getId());
						
						if(i>0)
							text+=", "+selectedItemList.get(i).getValue();
					}
					
					if(preferenceEditBean==null) preferenceEditBean=new PreferenceEditBean();
					txtDosham.setText(text);
					preferenceEditBean.setDosham(idList);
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
	 * Sends only when there are edits and getServerConnectionAvailableStatus(true) returns 0.
	 * Because of the && order, the status check runs only after edits were found.
	 */
	public void onEditReligiousPreferenceSubmitClick(View v)
	{
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		if(collectEditReligiousPreferenceData() && getServerConnectionAvailableStatus(true)==0)
			performEditReligiousPreference();
	}
	
	/**
	 * Makes no network call. It reports whether anything was edited and, when nothing was,
	 * finishes the activity as a side effect.
	 */
	private boolean collectEditReligiousPreferenceData()
	{
		if(preferenceEditBean!=null)
			return true;
		else
		{
			finish();
			return false;
		}
	}
	
	/**
	 * Shows the swipe refresh indicator while the request runs. Success closes the screen; failure
	 * shows the error and keeps the screen open.
	 */
	private void performEditReligiousPreference()
	{
		swipeView.setRefreshing(true);
		
		JSONObject postData=getEditReligiousPreferenceJSObj();
		
		DataManager.performProfileEdit(postData, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, "Partner Preference Successfully Edited", Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
				finish();
			}
			
			@Override
			public void onLoadFailed(String error) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
	}
	
	/**
	 * Builds {"preferences": {...}} with one key per non-empty edited list, values comma-joined
	 * without spaces. Stars ["2","7"] give "star":"2,7", and castes with ids 12 and 15 give
	 * "caste":"12,15". Unedited fields have no key.
	 */
	private JSONObject getEditReligiousPreferenceJSObj()
	{
		JSONObject postData=new JSONObject();
		
		JSONObject preference=new JSONObject();
		
		try
		{
			// Shared by all sections, and each section reassigns it from its own first entry, so
			// no value carries over.
			String idList=null;
			
			if(preferenceEditBean.getReligion()!=null && !preferenceEditBean.getReligion().isEmpty())
			{
				idList=preferenceEditBean.getReligion().get(0);
				for(int i=1;i<preferenceEditBean.getReligion().size();i++)
				{
					idList+=","+preferenceEditBean.getReligion().get(i);
				}
				preference.put("religion", idList);
			}
			
			if(preferenceEditBean.getCastes()!=null && !preferenceEditBean.getCastes().isEmpty())
			{
				idList=preferenceEditBean.getCastes().get(0).getId();
				for(int i=1;i<preferenceEditBean.getCastes().size();i++)
				{
					idList+=","+preferenceEditBean.getCastes().get(i).getId();
				}
				preference.put("caste", idList);
			}
			
			if(preferenceEditBean.getSubCastes()!=null && !preferenceEditBean.getSubCastes().isEmpty())
			{
				idList=preferenceEditBean.getSubCastes().get(0).getId();
				for(int i=1;i<preferenceEditBean.getSubCastes().size();i++)
				{
					idList+=","+preferenceEditBean.getSubCastes().get(i).getId();
				}
				preference.put("sub_caste", idList);
			}
			
			if(preferenceEditBean.getStars()!=null && !preferenceEditBean.getStars().isEmpty())
			{
				idList=preferenceEditBean.getStars().get(0);
				for(int i=1;i<preferenceEditBean.getStars().size();i++)
				{
					idList+=","+preferenceEditBean.getStars().get(i);
				}
				preference.put("star", idList);
			}
			
			if(preferenceEditBean.getRaasi()!=null && !preferenceEditBean.getRaasi().isEmpty())
			{
				idList=preferenceEditBean.getRaasi().get(0);
				for(int i=1;i<preferenceEditBean.getRaasi().size();i++)
				{
					idList+=","+preferenceEditBean.getRaasi().get(i);
				}
				preference.put("raasi", idList);
			}
			
			if(preferenceEditBean.getDosham()!=null && !preferenceEditBean.getDosham().isEmpty())
			{
				idList=preferenceEditBean.getDosham().get(0);
				for(int i=1;i<preferenceEditBean.getDosham().size();i++)
				{
					idList+=","+preferenceEditBean.getDosham().get(i);
				}
				preference.put("dosham", idList);
			}
			
			// If a put throws, the catch leaves postData without "preferences" and it is still
			// returned.
			postData.put("preferences", preference);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return postData;
	}
	
	/**
	 * Fetches castes for each religion id in the edit; the religion dialog sets only one.
	 */
	private void fetchCastes()
	{
		if(preferenceEditBean!=null && preferenceEditBean.getReligion()!=null)
		{
			for(String id: preferenceEditBean.getReligion())
				fetchCaste(id);
		}
	}
	
	/**
	 * Requests castes for a religion with the URL parameter "id". On success it merges them into
	 * basicDataBean under the religion id taken from the response and writes the updated bean
	 * through fop.
	 */
	private void fetchCaste(String id)
	{
		swipeView.setRefreshing(true);
		
		HashMap<String, String> urlParams=new HashMap<>();
		urlParams.put("id", id);
		
		DataManager.fetchCasteList(urlParams, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				basicDataBean.updateCastes(basicBean.getReligionID(), basicBean.getCastes());
				fop.writeBasicDataBean(basicDataBean);
			}
			
			@Override
			public void onLoadFailed(String error) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
	}
	
	/**
	 * Called only after a caste pick, when preferenceEditBean and its castes are set.
	 */
	private void fetchSubCastes()
	{
		for(CasteBean casteBean: preferenceEditBean.getCastes())
			fetchSubCaste(casteBean.getId());
	}
	
	/**
	 * Same as fetchCaste but for sub-castes, merged under the caste id taken from the response.
	 */
	private void fetchSubCaste(String id)
	{
		swipeView.setRefreshing(true);
		
		HashMap<String, String> urlParams=new HashMap<>();
		urlParams.put("id", id);
		
		DataManager.fetchSubCasteList(urlParams, new BasicListener() {
			@Override
			public void onLoadCompleted(BasicBean basicBean) {
				swipeView.setRefreshing(false);
				basicDataBean.updateSubCastes(basicBean.getCasteID(), basicBean.getSubCastes());
				fop.writeBasicDataBean(basicDataBean);
			}
			
			@Override
			public void onLoadFailed(String error) {
				swipeView.setRefreshing(false);
				Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
			}
		});
	}
}
