/*
 * Runs a text translation screen: the user picks a source and target language, enters text by
 * typing, speech, an image or a PDF, and sends it to TranslateAsync, which writes into resultText.
 * Setup runs in order: onCreate reads the arguments and stored text, onViewCreated binds the views
 * and starts the Firebase ad listeners, and the spinners are then filled and the language choices
 * loaded. Activity results feed speech, OCR and PDF text into sourceEditText. The two Language
 * objects are the shared state that the spinners, swap, speech and translation read; onPause saves
 * their names and onResume rebuilds them from SharedPreferences.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ZalviTro.imagetotext.all_language_camera_translator.Login_Prefrences;
import com.ZalviTro.imagetotext.all_language_camera_translator.MyApplication;
import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.async.SpeechAsync;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.async.TranslateAsync;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.Const;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.KeyboardUtils;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.LangConstants;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.Language;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyConstants;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CameraActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CropActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.FileActivity;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One fragment is both the click listener for every button and the editor-action listener for the
 * source field, so onClick and onEditorAction route all user actions.
 */
public class SimpleTransFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    public MaterialSpinner sourceSpinner;
    public MaterialSpinner targetSpinner;
    public LinearLayout adContainer;

    public ImageView sourceFlag;
    public TextView sourceLangText;
    public ImageView targetFlag;

    public TextView targetLangText;
    public ImageView swapButton;
    public EditText sourceEditText;

    public ImageView clearButton;
    public ImageView speakButton;
    public ImageView runButton;

    public ImageView cameraButton;

    public ImageView fileButton;
    public View resultView;
    public TextView resultText;

    public ImageView volumeButton;
    public ImageView copyButton;

    public ImageView shareButton;

    /**
     * Text placed in the source field when the views are bound; read from the "bundle_data"
     * argument in onCreate.
     */
    public String initialText;
    public String[] langNames; //display name of source languages list
    public String[] langCodes; //code of source languages list
    public int[] langFlags; //icon of source languages list

    public String[] targetLangNames; //display name of target languages list
    public String[] targetLangCodes; //code of target languages list
    public int[] targetLangFlags; //icon of target languages list

    /**
     * Mutable language choices, created by loadLanguagePreferences and then changed in place by
     * the spinner listeners and swapLanguages; both must exist before any of those run.
     */
    public Language sourceLanguage;
    public Language targetLanguage;

    public AdView bannerAdView;
    public InterstitialAd interstitialAd;

    public String bannerAdUnitId;
    public String interstitialAdUnitId;

    /**
     * Database references and listeners are kept so onDestroyView can detach the same listener
     * objects it registered.
     */
    public Firebase bannerAdRef;
    public Firebase interstitialAdRef;
    public ValueEventListener bannerAdListener;
    public ValueEventListener interstitialAdListener;

    /**
     * When non-empty after onCreate, setupLanguageSpinners puts this text in the source field and
     * translates it at once.
     */
    public String savedText;

    public SimpleTransFragment() {

    }

    /**
     * The text is stored under the "translate" key; onCreate reads that key back into savedText.
     */
    public static SimpleTransFragment getInstance(String translate) {
        SimpleTransFragment simpleTransFragment = new SimpleTransFragment();
        Bundle args = new Bundle();
        args.putSerializable("translate", translate);
        simpleTransFragment.setArguments(args);
        return simpleTransFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment needs an arguments Bundle, as
        // getInstance supplies.
        initialText = getArguments().getString("bundle_data");
        savedText = (String) getArguments().getSerializable("translate");
        Login_Prefrences.init(getActivity());
        // The value stored under "text" replaces the argument value, and an empty default is used
        // when nothing is stored.
        savedText = Login_Prefrences.read("text", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_trans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Spinner setup needs the views found by bindViews, so the order of these two calls
        // matters.
        setupLanguageSpinners();
    }

    /**
     * Views are looked up and click listeners attached; the ad listeners are registered first but
     * only touch adContainer when data arrives, by which time it is assigned below.
     */
    public final void bindViews(View view) {

        setupBannerAd("https://translator-db.example/banner");
        setupInterstitialAd("https://translator-db.example/interstitial");

        sourceSpinner = view.findViewById(R.id.spSource);
        targetSpinner = view.findViewById(R.id.spResult);
        adContainer = view.findViewById(R.id.view);

        sourceFlag = view.findViewById(R.id.ivFlag);
        sourceLangText = view.findViewById(R.id.tvLang);
        targetFlag = view.findViewById(R.id.ivFlagR);

        targetLangText = view.findViewById(R.id.tvLangR);
        swapButton = view.findViewById(R.id.ivSwap);
        swapButton.setOnClickListener(this);

        sourceEditText = view.findViewById(R.id.etSource);
        sourceEditText.setOnEditorActionListener(this);
        // A null initialText leaves the field empty.
        sourceEditText.setText(initialText);

        clearButton = view.findViewById(R.id.ivClear);
        clearButton.setOnClickListener(this);

        speakButton = view.findViewById(R.id.ivSpeak);
        speakButton.setOnClickListener(this);

        runButton = view.findViewById(R.id.ivRun);
        runButton.setOnClickListener(this);

        cameraButton = view.findViewById(R.id.ivCamera);
        cameraButton.setOnClickListener(this);

        fileButton =view.findViewById(R.id.ivFile);
        fileButton.setOnClickListener(this);

        resultView = view.findViewById(R.id.vResult);
        // The result area stays hidden until a translation is started or the keyboard listener
        // shows it.
        resultView.setVisibility(View.INVISIBLE);
        resultText = view.findViewById(R.id.tvResult);

        volumeButton = view.findViewById(R.id.ivVolume);
        volumeButton.setOnClickListener(this);

        copyButton = view.findViewById(R.id.ivCopy);
        copyButton.setOnClickListener(this);


        shareButton = view.findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
    }

    public final void setupBannerAd(String url) {

        // Firebase must have an Android context before a reference is created.
        Firebase.setAndroidContext(getContext());
        // addValueEventListener stays registered until onDestroyView, so every later change to the
        // stored value creates another AdView and adds it to the container.
        bannerAdRef = new Firebase(url);
        bannerAdListener = bannerAdRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                bannerAdUnitId = dataSnapshot.getValue(String.class);
                bannerAdView = new AdView(getContext());
                bannerAdView.setAdUnitId(bannerAdUnitId);
                bannerAdView.setAdSize(AdSize.SMART_BANNER);
                // The banner is placed in the adView layout inside adContainer, not in adContainer
                // directly.
                LinearLayout adLayout = adContainer.findViewById(R.id.adView);
                adLayout.addView(bannerAdView);
                AdRequest request = new AdRequest.Builder().build();
                bannerAdView.loadAd(request);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Each data change builds a new InterstitialAd and replaces the field, so onClick always shows
     * the most recent instance and sees null until the first value arrives.
     */
    public final void setupInterstitialAd(String url) {
        Firebase.setAndroidContext(getContext());
        interstitialAdRef = new Firebase(url);
        interstitialAdListener = interstitialAdRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                interstitialAdUnitId = dataSnapshot.getValue(String.class);

                // Create the interstitial.
                interstitialAd = new InterstitialAd(getContext());
                interstitialAd.setAdUnitId(interstitialAdUnitId);

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);
                // The listener is attached after loadAd is called, and its close callback does
                // nothing.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }


                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    public final void setupLanguageSpinners() {
        //configure for source spinner
        langNames = LangConstants.arrLang;
        langCodes = LangConstants.arrCode;
        langFlags = LangConstants.arrFlag;

        //configure for target spinner
        targetLangNames = Arrays.copyOfRange(LangConstants.arrLang, 1, LangConstants.arrLang.length);
        targetLangCodes = Arrays.copyOfRange(LangConstants.arrCode, 1, LangConstants.arrCode.length);
        targetLangFlags = Arrays.copyOfRange(LangConstants.arrFlag, 1, LangConstants.arrFlag.length);

        sourceSpinner.setItems(langNames);
        targetSpinner.setItems(targetLangNames);

        // Positions index langNames, langCodes and langFlags together, so the three arrays must
        // stay the same length and order.
        sourceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                sourceLanguage.setCode(langCodes[position]);
                sourceLanguage.setLang(langNames[position]);
                sourceLanguage.setFlag(langFlags[position]);
                updateSourceLanguageViews();
            }
        });

        targetSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                // Target positions index the shortened target arrays, not the full LangConstants
                // arrays.
                targetLanguage.setFlag(targetLangFlags[position]);
                targetLanguage.setLang(targetLangNames[position]);
                targetLanguage.setCode(targetLangCodes[position]);
                updateTargetLanguageViews();
            }
        });

        // Runs after the listeners are registered and creates the Language objects they mutate.
        loadLanguagePreferences();

        if (!TextUtils.isEmpty(savedText)){
            if (!savedText.equals("")){
                // The result view is hidden while the soft keyboard is shown and made visible when
                // it closes, so the keyboard does not sit over the result.
                KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {

                        setResultVisibility(isVisible);
                    }
                });
                sourceEditText.setText(savedText);
                translate();
            }
        }
    }

    public final void updateSourceLanguageViews() {
        // The spinner index is recovered by looking up the display name; a name not in langNames
        // gives -1.
        sourceSpinner.setSelectedIndex(Arrays.asList(langNames).indexOf(sourceLanguage.getLang()));
        sourceFlag.setImageResource(sourceLanguage.getFlag());
        sourceLangText.setText(sourceLanguage.getLang());
    }

    public final void updateTargetLanguageViews() {
        // Searches targetLangNames, so the target name must be one of the shortened list's
        // entries.
        targetSpinner.setSelectedIndex(Arrays.asList(targetLangNames).indexOf(targetLanguage.getLang()));
        targetFlag.setImageResource(targetLanguage.getFlag());
        targetLangText.setText(targetLanguage.getLang());
    }

    /**
     * Bound to keyboard visibility: true means the keyboard is up, so the result is removed from
     * layout with GONE.
     */
    public final void setResultVisibility(boolean isVisible) {
        if (isVisible) {
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored names are turned back into code and flag by their index in the lists; the default
     * "Auto Detect" for the source and "English" for the target must be in those lists, or indexOf
     * returns -1 and the array lookup fails.
     */
    public final void loadLanguagePreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("example.translator.simple.settings", Context.MODE_PRIVATE);
        String sourceLang = sharedPreferences.getString("lang", "Auto Detect");
        int sourceLangIndex = Arrays.asList(langNames).indexOf(sourceLang);
        String sourceCode = langCodes[sourceLangIndex];
        int sourceFlag = langFlags[sourceLangIndex];

        // New objects replace any previous ones, so onResume discards edits made in place since
        // the last save.
        sourceLanguage = new Language(sourceLang, sourceCode, sourceFlag);

        String targetLang = sharedPreferences.getString("langR", "English");
        int targetLangIndex = Arrays.asList(targetLangNames).indexOf(targetLang);
        String targetCode = targetLangCodes[targetLangIndex];
        int targetFlag = targetLangFlags[targetLangIndex];

        targetLanguage = new Language(targetLang, targetCode, targetFlag);

        updateSourceLanguageViews();
        updateTargetLanguageViews();
    }

    /**
     * Called from onPause; only display names are stored, and codes and flags are rebuilt from
     * them on load.
     */
    public final void saveLanguagePreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("example.translator.simple.settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes every key in this settings file before the two names are written; commit
        // writes synchronously.
        editor.clear();
        editor.putString("lang", sourceLanguage.getLang());
        editor.putString("langR", targetLanguage.getLang());
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ivSwap:
                swapLanguages();
                break;
            case R.id.ivClear:
                clearSourceText();
                break;
            case R.id.ivRun:
                // When no interstitial has loaded yet, only a log line is written and the
                // translation still runs.
                if (interstitialAd != null) {
                    interstitialAd.show();
                    translate();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                translate();
                break;
            case R.id.ivSpeak:
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Request code 1 is matched in onActivityResult, where the first recognized phrase
                // becomes the source text.
                startActivityForResult(speechIntent, 1);
                break;
            case R.id.ivCamera:
                Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/*");
                // Code 100 routes the chosen image to on-device OCR.
                startActivityForResult(imageIntent, 100);
                break;
            case R.id.ivFile:
                // Code 1001 expects FileActivity to return a PDF Uri in the result data.
                startActivityForResult(new Intent(getActivity(), FileActivity.class), 1001);
                break;
            case R.id.ivVolume:
                speakText();
                break;
            case R.id.ivCopy:
                copyResultText();
                break;
            case R.id.ivShare:
                shareText();
                break;
        }
    }

    /**
     * The crop screen gets the image path under "key_crop"; REQUEST_CROP routes its result to
     * CameraActivity.
     */
    public final void startCropActivity(String outPath) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("key_crop", outPath);
        startActivityForResult(intent, MyConstants.REQUEST_CROP);
    }

    public final void swapLanguages() {
        // Languages are swapped only when the source is not "Auto Detect"; otherwise nothing
        // changes, so an automatic source never moves into the target list.
        if (sourceLanguage != null && targetLanguage != null) {
            if (!sourceLanguage.getLang().equals("Auto Detect")) {
                // The source values are copied to locals before the source is overwritten, because
                // both objects are changed in place.
                String code = sourceLanguage.getCode();
                String langName = sourceLanguage.getLang();
                int flag = sourceLanguage.getFlag();

                sourceLanguage.setCode(targetLanguage.getCode());
                sourceLanguage.setLang(targetLanguage.getLang());
                sourceLanguage.setFlag(targetLanguage.getFlag());

                targetLanguage.setCode(code);
                targetLanguage.setLang(langName);
                targetLanguage.setFlag(flag);

                // Both views are refreshed because the spinner indexes are derived from the new
                // names.
                updateSourceLanguageViews();
                updateTargetLanguageViews();
            }
        }
    }

    public final void speakText() {
        // Reads the shown translation and voices it in the target language's code; blank results
        // are skipped after trimming.
        String text = resultText.getText().toString().trim();
        if (!text.equals("")) {
            new SpeechAsync(getActivity(), text, targetLanguage.getCode()).execute();
        }
    }

    public final void shareText() {
        String shareBody = resultText.getText().toString().trim();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // The chooser title is the share_app string followed by an ellipsis.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_app) + "..."));
    }

    public final void recognizeTextFromImage(Uri uri) {
        try {
            // The whole image is decoded into memory. A read failure is logged and shown in a toast.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromBitmap(bitmap);
            // On-device recognition runs asynchronously; the listeners below fire after this
            // method has returned.
            FirebaseVisionTextRecognizer recognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            Task<FirebaseVisionText> firebaseVisionTextTask = recognizer.processImage(visionImage);
            firebaseVisionTextTask.addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                @Override
                public void onSuccess(FirebaseVisionText firebaseVisionText) {
                    String ocrText = firebaseVisionText.getText();
                    // Recognized text only fills the source field; translation waits for the user.
                    sourceEditText.setText(ocrText);
                    Log.d("<>success", ocrText);
                }
            });

            firebaseVisionTextTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed recognition is only logged, and the source field is left unchanged.
                    Log.d("<>failure", e.getMessage());
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled or failed results are ignored for every request code. Codes here must match
        // those passed to startActivityForResult; REQUEST_CROP is the one startCropActivity uses.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // RecognizerIntent returns a list of candidate phrases; only the first is
                        // used.
                        ArrayList<String> voiceResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        sourceEditText.setText(voiceResults.get(0));
                    }
                    break;
                case 1001:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            // PDF text replaces the source field rather than being added to it.
                            loadPdfText(data.getData());
                        }
                    }
                    break;

                case 100:
                    // Get the url of the image from data
                    Uri selectedImageUri = data.getData();
                    Log.d("ZmaURi", selectedImageUri + "");
                    recognizeTextFromImage(selectedImageUri);
                    break;

                case MyConstants.REQUEST_CROP:
                    if (data != null) {
                        try {
                            // The cropped image path comes back under "key_crop" and is handed to
                            // CameraActivity under "path".
                            String outPath = data.getStringExtra("key_crop");
                            File out = new File(outPath);

                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", outPath);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4:
                    try {
                        // Code 4 carries an image path under "key_pdf_out_image"; the crop step
                        // starts only if that file exists, otherwise a file-not-found toast is
                        // shown.
                        String outPath = data.getStringExtra("key_pdf_out_image");
                        File out = new File(outPath);


                        if (out.exists()) {
                            startCropActivity(outPath);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action translates and hides the keyboard; returning false leaves default
        // editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            translate();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    public final void copyResultText() {
        // The local copies the shown text and hides the field of the same name, hence the this.
        // prefix on the right.
        String resultText = this.resultText.getText().toString().trim();
        if (!resultText.equals("")) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied string resource serves as both the clip label and the toast text.
            ClipData cData = ClipData.newPlainText(getString(R.string.copied), resultText);
            cm.setPrimaryClip(cData);
            Toast.makeText(getActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
        }
    }

    public final void clearSourceText() {
        sourceEditText.setText("");
        Login_Prefrences.init(getActivity());
        // Clears the Login_Prefrences store, the one onCreate reads "text" from.
        Login_Prefrences.Clear_Pref();
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getActivity().getCurrentFocus();
            //If no view currently has focus, use the container's window token instead
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(adContainer.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Errors while hiding are printed and swallowed, so translation goes on either way.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references must exist, so this assumes bindViews ran for this view; detaching stops
        // ad callbacks after the view is gone.
        bannerAdRef.removeEventListener(bannerAdListener);
        interstitialAdRef.removeEventListener(interstitialAdListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause so onResume, and any later instance, restores the same choices.
        saveLanguagePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated on first show, so the lists it indexes are already filled.
        loadLanguagePreferences();
    }



    /**
     * Used by translate when Const.checkFirebaseSuccessful() returns false: Remote Config is
     * fetched with a 3600-second cache expiry, the fetched values are activated, and
     * Const.TRANSLATE_GOOGLE is read before the translation starts.
     */
    public void fetchCallback(Activity context, String text) {
        MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        MyApplication.mFirebaseRemoteConfig.fetch(3600)
                .addOnCompleteListener(context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On an unsuccessful fetch, nothing is translated and the result view
                        // keeps its current visibility.
                        if (task.isSuccessful()) {
                            MyApplication.mFirebaseRemoteConfig.activateFetched();
                            Const.TRANSLATE_GOOGLE = MyApplication.mFirebaseRemoteConfig.getString("TRANSLATE_GOOGLE");
                            Const.VISION_API_URL = "https://vision.googleapis.com/v1/images:annotate?key=" + "YOUR_API_KEY";
                            Log.i("SimpletransFragment", Const.TRANSLATE_GOOGLE);
                            // The languages are read when the fetch completes, not when translate
                            // was called, so a change in between is used.
                            new TranslateAsync(getActivity(), text,
                                    sourceLanguage.getCode(),
                                    targetLanguage.getCode(), resultText).translate();
                            resultView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }



    /**
     * Trims the source text and skips blank input; it either translates at once or first refreshes
     * config through fetchCallback.
     */
    public void translate() {
        hideKeyboard();
        String text = sourceEditText.getText().toString().trim();
        if (!text.equals("")) {
            if (Const.checkFirebaseSuccessful()) {
                // TranslateAsync receives the resultText view and is responsible for writing the
                // translation into it.
                new TranslateAsync(getActivity(), text, sourceLanguage.getCode(), targetLanguage.getCode(), resultText).translate();
                resultView.setVisibility(View.VISIBLE);
            } else {
                fetchCallback(getActivity(), text);
            }
        }
    }


    /**
     * Joins the text of every page in order into the source field.
     */
    public final void loadPdfText(Uri pdfUri) {
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(pdfUri);

            StringBuilder builder = new StringBuilder();

            PdfReader reader = new PdfReader(inputStream);
            int n = reader.getNumberOfPages();
            // iText pages are numbered from 1, so the loop index is shifted by one; three pages
            // give "p1\np2\np3\n".
            for (int i = 0; i < n; i++) {
                String text = PdfTextExtractor.getTextFromPage(reader, i + 1).trim() + "\n"; //Extracting the content from a particular page.
                builder.append(text);
            }

            //Close the PDF file after reading the text from it
            reader.close();
            // The source field is updated only after all pages are read; on an exception it keeps
            // its old text.
            String result = builder.toString();
            sourceEditText.setText(result);
            Log.d("<>ttt", result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
