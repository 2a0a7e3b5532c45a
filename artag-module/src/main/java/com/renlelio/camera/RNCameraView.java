/*
 * Shows an OpenCV camera feed inside a React Native layout and scans ArUco marker cards from the
 * 7x7, 1000-id dictionary, then reports the results to JavaScript. The constructor builds an
 * overlay into the supplied RelativeLayout and wires its click handlers: an attendance count, a
 * class name, scan and save buttons, a card table and an A–D answer picker. JavaScript configures
 * the view through setOptions, setCards, setClasses and setType. The scan and save handlers read
 * CARDS and CLASSES, so setCards and setClasses must run before them. Each frame goes to
 * CameraUtils.onCameraFrameUtils with fresh detection buffers, the current colours and the scan
 * state. Save collects the stored card results for the current scanning type, emits them as an
 * "onChange" device event and then clears them.
 */
package com.renlelio.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calsalin.artag_lib.ArrayUtil;
import com.calsalin.artag_lib.CameraUtils;
import com.calsalin.artag_lib.MapUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.renlelio.R;
import com.renlelio.multiview.RNCustomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.aruco.Aruco;
import org.opencv.aruco.Dictionary;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Scalar;

public class RNCameraView extends JavaCameraView implements CameraBridgeViewBase.CvCameraViewListener2 {

    private static final String TAG = "RNCameraView";
    /**
     * Block that sets up the camera; the constructor runs it only with permission, and initCamera
     * replaces and reruns it.
     */
    private RNCameraBlock initCameraBlock;

    /**
     * rgba and gray are taken from each incoming frame; rgb is allocated in onCameraViewStarted
     * and reused for every frame.
     */
    Mat rgba;
    Mat gray;
    Mat rgb;

    /**
     * Per-frame detection outputs, recreated at the start of each onCameraFrame after the previous
     * frame's are released.
     */
    MatOfInt ids;
    List<Mat> corners;
    Mat rvecs;
    Mat tvecs;

    /**
     * Set in onCameraViewStarted and released in onCameraViewStopped, except dictionary, which is
     * only replaced.
     */
    Dictionary dictionary;
    Mat cameraMatrix;
    Mat distCoeffs;

    /**
     * Set by setCards, setClasses and setOptions respectively; each stays null until its setter
     * has run.
     */
    JSONArray CARDS;
    JSONObject CLASSES;
    JSONObject LABELS;

    Mat mIntermediateMat;
    /**
     * True while scanning: the scan button toggles it, a completed save clears it, and its value
     * is passed to the frame handler.
     */
    boolean startScan;
    ThemedReactContext mContext;


    TextView attendanceTotalLabel;
    TextView attendanceTotalCount;
    TableRow tableRow;
    TableLayout tableLayout;
    RelativeLayout relationMain;

    TextView standardName;
    TextView standardLabel;

    RelativeLayout attendanceLayout;
    RelativeLayout standardLayout;

    /**
     * Captions for the A–D option views, read from the "instantDataLabel" entry of setOptions.
     */
    JSONObject instantDataLabel;

    // BUTTONS SECTIONS
    ImageButton scanCardButton, saveCardButton;
    RelativeLayout correctAnsLayout;
    TextView optionAView,optionBView,optionCView,optionDView;

    // CARD SCANNING TYPE USAGE
    int CARD_SCANNING_TYPE = 0;
    /**
     * Passed to the frame handler each frame; setCards shows its size as the present part of the
     * "present / total" count.
     */
    ArrayList<Integer> listPresents = new ArrayList<>();
    /**
     * Column count of the card table, used both to build the table and to find a card's view in
     * it, so both uses must agree.
     */
    int RESULT_COUNT_COLUMN_SIZE = 5;
    /**
     * Passed to the frame handler on every frame; a completed save replaces it with a new empty
     * array, which the handler receives from the next frame on.
     */
    JSONArray cardResults = new JSONArray();
    /**
     * Each option object holds its letter under "option" and an "is_correct" flag; the option
     * click handlers keep the flags in step with the selection.
     */
    JSONArray answersArr = new JSONArray();
    JSONObject optionAObj = new JSONObject();
    JSONObject optionBObj = new JSONObject();
    JSONObject optionCObj = new JSONObject();
    JSONObject optionDObj = new JSONObject();
    /**
     * Each drawing colour is paired with a display flag; these defaults hold until setOptions
     * overrides them with R, G and B values, in that order.
     */
    Scalar fillColors  = new Scalar(255,255,255);
    boolean fillColorsDisplay = true;
    Scalar markerColor  = new Scalar(255,255,0);
    boolean markerColorDisplay = true;
    Scalar displayOptionColor  = new Scalar(0,255,0);
    boolean displayOptionColorDisplay = true;
    Scalar displayMarkerColor  = new Scalar(0,255,0);
    boolean displayMarkerColorDisplay = true;
    Scalar drawRectangleLineColor  = new Scalar(255,255,0);
    boolean drawRectangleLineColorDisplay = true;

    JSONObject fillColorsObj;
    JSONObject markerColorObj;
    JSONObject displayOptionColorObj;
    JSONObject displayMarkerColorObj;
    JSONObject drawRectangleLineColorObj;


    /**
     * Empty until an option is tapped; a feedback save is refused while it is empty. At most one
     * of the four flags is true after any tap.
     */
    String correctAnswer = "";
    boolean isCorrectAnswer_A = false, isCorrectAnswer_B = false, isCorrectAnswer_C = false,isCorrectAnswer_D = false;

    /**
     * Builds the overlay views in order and attaches them to layout_main. correctAnsLayout is
     * built here but only attached by setType. Several views are created with an earlier view as
     * an argument, so the creation order below matters.
     */
    public RNCameraView(ThemedReactContext context,int cameraId, RelativeLayout layout_main) {
        super(context, cameraId);
        this.relationMain = layout_main;

        this.mContext  = context;
        setVisibility(View.VISIBLE);
        setCvCameraViewListener(this);
        // The camera is set up here only when CAMERA permission is already granted; otherwise it
        // starts later through initCamera. The calibration matrices are made when it starts.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCameraBlock = new RNCameraBlock(this, null);
            initCameraBlock.run();
        }

        // Scanning starts paused; the scan button turns it on.
        startScan = false;

        attendanceLayout = RNCustomView.AttendanceLayout(mContext);

        attendanceTotalLabel = RNCustomView.AttendanceTotalLabel(mContext);
        attendanceLayout.addView(attendanceTotalLabel);

        attendanceTotalCount = RNCustomView.AttendanceTotalCount(mContext);
        attendanceLayout.addView(attendanceTotalCount);

        layout_main.addView(attendanceLayout);

        standardLayout = RNCustomView.StandardLayout(context,attendanceLayout);

        standardLabel = RNCustomView.StandardLabel(context);
        standardLayout.addView(standardLabel);

        standardName = RNCustomView.StandardName(context);
        standardLayout.addView(standardName);

        layout_main.addView(standardLayout);

        // BUTTONS SECTIONS
        scanCardButton = RNCustomView.ScanCardButton(context);
        layout_main.addView(scanCardButton);

        saveCardButton = RNCustomView.SaveCardButton(context);
        layout_main.addView(saveCardButton);

        tableLayout = RNCustomView.CardsDesignTableLayout(context);
        layout_main.addView(tableLayout);

        // Not added to the layout here; setType adds it only for the feedback type.
        correctAnsLayout = RNCustomView.CorrectAnsLayout(context,scanCardButton);

        optionAView = RNCustomView.OptionAView(context);
        // DEFAULT SETTER
        try {
            optionAObj.put("option","A");
            optionAObj.put("is_correct",isCorrectAnswer_A);

            optionBObj.put("option","B");
            optionBObj.put("is_correct",isCorrectAnswer_B);

            optionCObj.put("option","C");
            optionCObj.put("is_correct",isCorrectAnswer_C);

            optionDObj.put("option","D");
            optionDObj.put("is_correct",isCorrectAnswer_D);
        }catch (JSONException e){
            e.printStackTrace();
        }
        optionAView.setText("A");
        correctAnsLayout.addView(optionAView);

        optionBView = RNCustomView.OptionBView(context,optionAView);
        optionBView.setText("B");
        correctAnsLayout.addView(optionBView);

        optionCView = RNCustomView.OptionCView(context,optionBView);
        optionCView.setText("C");
        correctAnsLayout.addView(optionCView);

        optionDView = RNCustomView.OptionDView(context,optionCView);
        optionDView.setText("D");
        correctAnsLayout.addView(optionDView);

        // Toggles scanning. Pausing only swaps the icon back. Starting resets every card in CARDS
        // to the absence background, locating each card's view by its id and the column count.
        // card_id is stored as a string and parsed to int, so it must hold a decimal integer.
        scanCardButton.setOnClickListener(view -> {
           if (startScan) {
               startScan = false;
               scanCardButton.setImageResource(android.R.drawable.ic_menu_camera);
           }else{
               startScan = true;
               scanCardButton.setImageResource(android.R.drawable.ic_media_pause);

               UiThreadUtil.runOnUiThread(() -> {
                   try {
                       for (int i = 0; i < CARDS.length(); i++) {
                           int cardId = Integer.parseInt(CARDS.getJSONObject(i).getString("card_id"));
                           View cardView = CameraUtils.getCardViewID(tableLayout, cardId, RESULT_COUNT_COLUMN_SIZE);
                           cardView.setBackgroundResource(R.drawable.card_absence);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               });
           }
        });

        // Acts only while scanning. CLASSES must provide class_id, academic_year and subject_id,
        // and for feedback also name and topics. A missing key raises an exception that is logged,
        // and nothing is emitted. The result array chosen depends on CARD_SCANNING_TYPE.
        saveCardButton.setOnClickListener(view -> {

            try{
                if(startScan){
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putBoolean("status",true);
                    writableMap.putString("class_id",CLASSES.getString("class_id"));
                    writableMap.putString("academic_year",CLASSES.getString("academic_year"));
                    writableMap.putString("subject_id",CLASSES.getString("subject_id"));

                    if(CARD_SCANNING_TYPE==0){
                        // ATTENDANCE
                        writableMap.putArray("attendance_details", CameraUtils.jsonArrayToWritableArray(CameraUtils.getCardResults(mContext)));
                    }

                    if(CARD_SCANNING_TYPE==1) {
                        // FEEDBACK
                        writableMap.putString("name",CLASSES.getString("name"));
                        writableMap.putString("topics",CLASSES.getString("topics"));
                        writableMap.putString("correct_answer",correctAnswer);

                       // Rebuilt on each save; reusing the old array would make a second save send
                       // eight option entries instead of four.
                       answersArr = new JSONArray();

                        answersArr.put(optionAObj);
                        answersArr.put(optionBObj);
                        answersArr.put(optionCObj);
                        answersArr.put(optionDObj);

                        writableMap.putArray("answers", CameraUtils.jsonArrayToWritableArray(answersArr));
                        writableMap.putArray("feedback_result", CameraUtils.jsonArrayToWritableArray(CameraUtils.getCardResults(mContext)));
                    }

                    if(CARD_SCANNING_TYPE==2){
                        // QUIZ
                        writableMap.putArray("quiz_result", CameraUtils.jsonArrayToWritableArray(CameraUtils.getCardResults(mContext)));
                    }

                    // The map is already built by this point. On the toast path it is dropped and
                    // scanning continues, so the user can pick an answer and save again.
                    if(CARD_SCANNING_TYPE==1 && correctAnswer.equals("")){
                        Toast.makeText(mContext,"Please choose the correct answer",Toast.LENGTH_LONG).show();
                    }else{
                        // After a successful emit the stored results are deleted, cardResults is
                        // reset, scanning stops and the icon returns to the camera.
                        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onChange", writableMap);
                        CameraUtils.deleteCardResults(mContext);
                        cardResults = new JSONArray(new ArrayList());
                        startScan = false;
                        scanCardButton.setImageResource(android.R.drawable.ic_menu_camera);
                    }

                }
            }catch (Exception e){
                Log.d(TAG, Objects.requireNonNull(e.getMessage()));
            }

        });

        // The four option handlers each mark their own flag true and the other three false. They
        // highlight the chosen view with card_present, reset the others to round_button and record
        // the letter. Then they rewrite is_correct in all four objects. Example: tapping A and
        // then C leaves A false, C true and correctAnswer "C".
        optionAView.setOnClickListener(view -> {
            isCorrectAnswer_A = true;
            optionAView.setBackgroundResource(R.drawable.card_present);
            correctAnswer = "A";

            isCorrectAnswer_B = false;
            optionBView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_C = false;
            optionCView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_D = false;
            optionDView.setBackgroundResource(R.drawable.round_button);

            try {
                optionAObj.put("is_correct",isCorrectAnswer_A);
                optionBObj.put("is_correct",isCorrectAnswer_B);
                optionCObj.put("is_correct",isCorrectAnswer_C);
                optionDObj.put("is_correct",isCorrectAnswer_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Same steps as the A handler, with B as the selected option.
        optionBView.setOnClickListener(view -> {
            isCorrectAnswer_B = true;
            optionBView.setBackgroundResource(R.drawable.card_present);
            correctAnswer = "B";

            isCorrectAnswer_A = false;
            optionAView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_C = false;
            optionCView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_D = false;
            optionDView.setBackgroundResource(R.drawable.round_button);

            try {
                optionAObj.put("is_correct",isCorrectAnswer_A);
                optionBObj.put("is_correct",isCorrectAnswer_B);
                optionCObj.put("is_correct",isCorrectAnswer_C);
                optionDObj.put("is_correct",isCorrectAnswer_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        // Same steps as the A handler, with C as the selected option.
        optionCView.setOnClickListener(view -> {
            isCorrectAnswer_C = true;
            optionCView.setBackgroundResource(R.drawable.card_present);
            correctAnswer = "C";

            isCorrectAnswer_B = false;
            optionBView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_A = false;
            optionAView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_D = false;
            optionDView.setBackgroundResource(R.drawable.round_button);

            try {
                optionAObj.put("is_correct",isCorrectAnswer_A);
                optionBObj.put("is_correct",isCorrectAnswer_B);
                optionCObj.put("is_correct",isCorrectAnswer_C);
                optionDObj.put("is_correct",isCorrectAnswer_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Same steps as the A handler, with D as the selected option.
        optionDView.setOnClickListener(view -> {
            isCorrectAnswer_D = true;
            optionDView.setBackgroundResource(R.drawable.card_present);
            correctAnswer = "D";

            isCorrectAnswer_B = false;
            optionBView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_C = false;
            optionCView.setBackgroundResource(R.drawable.round_button);

            isCorrectAnswer_A = false;
            optionAView.setBackgroundResource(R.drawable.round_button);

            try {
                optionAObj.put("is_correct",isCorrectAnswer_A);
                optionBObj.put("is_correct",isCorrectAnswer_B);
                optionCObj.put("is_correct",isCorrectAnswer_C);
                optionDObj.put("is_correct",isCorrectAnswer_D);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    private void setAttendanceLabel(String attendanceLabel)  {
        attendanceTotalLabel.setText(attendanceLabel);
    }

    private void setStandardLabel(String name) throws JSONException {
        standardLabel.setText(name);
    }


    /**
     * Applies display options from JavaScript. Every key is optional except instantDataLabel,
     * which is read last. A JSONException stops processing at the failing key: settings before it
     * stay applied and later ones are skipped. Missing label texts fall back to "Standard" and
     * "Attendance".
     */
    public void setOptions(ReadableMap options) {

        try {
            this.LABELS = MapUtil.toJSONObject(options);

            if(LABELS.has("standardLabel")){
                setStandardLabel(LABELS.getString("standardLabel"));
            }else{
                setStandardLabel("Standard");
            }

            // The flag shows or hides the name and label together; without the key, visibility is
            // left as it was.
            if(LABELS.has("isStandardLabel")){
                boolean isStandardLabel = LABELS.getBoolean("isStandardLabel");
                if(isStandardLabel){
                    standardName.setVisibility(View.VISIBLE);
                    standardLabel.setVisibility(View.VISIBLE);
                }else{
                    standardName.setVisibility(View.GONE);
                    standardLabel.setVisibility(View.GONE);
                }

            }

            if(LABELS.has("attendanceLabel")){
                setAttendanceLabel(LABELS.getString("attendanceLabel"));
            }else{
                setAttendanceLabel("Attendance");
            }


            if(LABELS.has("isAttendanceLabel")){
                boolean isAttendanceLabel = LABELS.getBoolean("isAttendanceLabel");
                if(isAttendanceLabel){
                    attendanceTotalCount.setVisibility(View.VISIBLE);
                    attendanceTotalLabel.setVisibility(View.VISIBLE);
                }else{
                    attendanceTotalCount.setVisibility(View.GONE);
                    attendanceTotalLabel.setVisibility(View.GONE);
                }
            }

            // Text sizes are read as ints and applied to both views of each pair.
            if(LABELS.has("standardNameTextSize")){
                standardName.setTextSize(LABELS.getInt("standardNameTextSize"));
                standardLabel.setTextSize(LABELS.getInt("standardNameTextSize"));
            }

            if(LABELS.has("attendanceTextSize")){
                attendanceTotalCount.setTextSize(LABELS.getInt("attendanceTextSize"));
                attendanceTotalLabel.setTextSize(LABELS.getInt("attendanceTextSize"));
            }


            // Display flags and colour codes are independent keys; sending only a colour code
            // changes the colour but leaves the flag as it was.
            if(LABELS.has("fillRectangleBackgroundColor")) {
                fillColorsDisplay = LABELS.getBoolean("fillRectangleBackgroundColor");
            }

            // Colour codes must be objects with integer R, G and B entries. For example,
            // {"R":255,"G":0,"B":0} becomes Scalar(255,0,0).
            if(LABELS.has("fillRectangleBackgroundColorCode")) {
                fillColorsObj = LABELS.getJSONObject("fillRectangleBackgroundColorCode");
                fillColors = new Scalar(fillColorsObj.getInt("R"),fillColorsObj.getInt("G"),fillColorsObj.getInt("B"));
            }

            if(LABELS.has("markerCornerColor")) {
                markerColorDisplay = LABELS.getBoolean("markerCornerColor");
            }

            if(LABELS.has("markerCornerColorCode")) {
                markerColorObj = LABELS.getJSONObject("markerCornerColorCode");
                markerColor = new Scalar(markerColorObj.getInt("R"),markerColorObj.getInt("G"),markerColorObj.getInt("B"));
            }

            if(LABELS.has("OptionColor")) {
                displayOptionColorDisplay = LABELS.getBoolean("OptionColor");
            }

            if(LABELS.has("OptionColorCode")) {
                displayOptionColorObj = LABELS.getJSONObject("OptionColorCode");
                displayOptionColor = new Scalar(displayOptionColorObj.getInt("R"),displayOptionColorObj.getInt("G"),displayOptionColorObj.getInt("B"));
            }

            if(LABELS.has("markerIdentityColor")) {
                displayMarkerColorDisplay = LABELS.getBoolean("markerIdentityColor");
            }

            if(LABELS.has("markerIdentityColorCode")) {
                displayMarkerColorObj = LABELS.getJSONObject("markerIdentityColorCode");
                displayMarkerColor = new Scalar(displayMarkerColorObj.getInt("R"),displayMarkerColorObj.getInt("G"),displayMarkerColorObj.getInt("B"));
            }

            if(LABELS.has("outlineRectangleColor")) {
                drawRectangleLineColorDisplay = LABELS.getBoolean("outlineRectangleColor");
            }

            if(LABELS.has("outlineRectangleColorCode")) {
                drawRectangleLineColorObj = LABELS.getJSONObject("outlineRectangleColorCode");
                drawRectangleLineColor = new Scalar(drawRectangleLineColorObj.getInt("R"),drawRectangleLineColorObj.getInt("G"),drawRectangleLineColorObj.getInt("B"));
            }

            // getJSONObject throws when the key is absent, but every earlier option has already
            // been applied by this point.
            instantDataLabel = LABELS.getJSONObject("instantDataLabel");

            // Captions are replaced only when all four letters are present; otherwise the views
            // keep "A" to "D".
            if (instantDataLabel.has("A") && instantDataLabel.has("B") && instantDataLabel.has("C") && instantDataLabel.has("D")) {
                optionAView.setText(instantDataLabel.getString("A"));
                optionBView.setText(instantDataLabel.getString("B"));
                optionCView.setText(instantDataLabel.getString("C"));
                optionDView.setText(instantDataLabel.getString("D"));
            }

        } catch (JSONException e ) {
            e.printStackTrace();
        }

    }


    /**
     * Converts the card list, builds the card table with round_button backgrounds and the
     * configured column count, and sets the count text. Example: no cards present yet and 12 cards
     * gives "0 / 12". The table is built afresh from whatever list is passed.
     */
    public void setCards(ReadableArray cards) {

        try {
            CARDS = ArrayUtil.toJSONArray(cards);
            RNCustomView.createCardDesign(mContext,CARDS,tableLayout,tableRow,R.drawable.round_button,RESULT_COUNT_COLUMN_SIZE);
            attendanceTotalCount.setText(listPresents.size()+" / "+CARDS.length());
            Log.d("CARD_LISTS", String.valueOf(CARDS));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * CLASSES is assigned before class_name is read, so it is kept even when class_name is
     * missing; in that case the label is simply left unchanged.
     */
    public void setClasses(ReadableMap classes) {

        try {
            CLASSES = MapUtil.toJSONObject(classes);
            Log.d("CLASS_LISTS", String.valueOf(CLASSES));
            standardName.setText(CLASSES.getString("class_name"));
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only type 1 (feedback) shows the correct-answer picker; other types take it off the main
     * layout.
     */
    public void setType(int type) {
        CARD_SCANNING_TYPE = type;
        relationMain.removeView(correctAnsLayout);
        if(CARD_SCANNING_TYPE == 1) {
            relationMain.addView(correctAnsLayout);
        }
    }


    /**
     * Stores the given block and runs it at once, replacing any block the constructor ran.
     */
    public void initCamera(RNCameraBlock initCameraBlock) {
        this.initCameraBlock = initCameraBlock;
        this.initCameraBlock.run();
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        return super.connectCamera(width, height);
    }

    @Override
    protected void disconnectCamera() {
        super.disconnectCamera();
    }

    /**
     * Called before frames arrive; it creates the objects that onCameraFrame passes along on every
     * frame.
     */
    @Override
    public void onCameraViewStarted(int width, int height) {
        mIntermediateMat = new Mat();
        // A predefined dictionary of 7x7-bit markers with ids 0 to 999.
        dictionary = Aruco.getPredefinedDictionary(Aruco.DICT_7X7_1000);
        rgb = new Mat();
        // An identity camera matrix and five zero distortion coefficients, not values measured
        // from a lens calibration.
        cameraMatrix = Mat.eye(3, 3, CvType.CV_64FC1);
        distCoeffs = Mat.zeros(5, 1, CvType.CV_64FC1);
    }

    @Override
    public void onCameraViewStopped() {
        // The matrices made in onCameraViewStarted are released here; the next start makes them
        // again.
        if (mIntermediateMat != null) mIntermediateMat.release();
        mIntermediateMat = null;
        rgb.release();
        cameraMatrix.release();
        distCoeffs.release();
    }

    /**
     * Returns the mat the frame handler produces for display. If that handler throws, the message
     * is logged and the unmodified rgba frame is shown instead.
     */
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        rgba = inputFrame.rgba();
        gray = inputFrame.gray();

        // Detection outputs are created fresh for each frame so that markers and poses from the
        // previous frame never carry over into this one. The previous frame's are released first.
        if (ids != null) {
            ids.release();
            for (Mat corner : corners) corner.release();
            rvecs.release();
            tvecs.release();
        }
        ids = new MatOfInt();
        corners = new ArrayList<>();
        rvecs = new Mat();
        tvecs = new Mat();

        try {

            // Primitive flags, ints and colour references are read once per call here, so a scan
            // toggle or a setOptions change takes effect from the next frame. The lists, JSON
            // arrays and views are shared objects.
            return onCameraUtils(mContext,startScan,rgba, gray, ids, corners,rvecs,tvecs, rgb, dictionary, cameraMatrix, distCoeffs,listPresents,CARDS,CLASSES,tableLayout,attendanceTotalCount,R.drawable.card_present,cardResults,RESULT_COUNT_COLUMN_SIZE,CARD_SCANNING_TYPE,fillColors,fillColorsDisplay,markerColor,markerColorDisplay,displayOptionColor,displayOptionColorDisplay,displayMarkerColor,displayMarkerColorDisplay,drawRectangleLineColor,drawRectangleLineColorDisplay);

        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }

        return rgba;
    }

    /**
     * The parameters shadow the fields with the values captured for this frame;
     * cardPresentDrawable is the card_present drawable id.
     */
    private Mat onCameraUtils(ThemedReactContext mContext, boolean startScan, Mat rgba, Mat gray, MatOfInt ids, List<Mat> corners,Mat rvecs,Mat tvecs, Mat rgb, Dictionary dictionary, Mat cameraMatrix, Mat distCoeffs,ArrayList<Integer> listPresents,JSONArray CARDS,JSONObject CLASSES,TableLayout tableLayout,TextView attendanceTotalCount,int cardPresentDrawable,JSONArray cardResults,int resultCountColumnSize,int cardScanningType,Scalar fillColors,boolean fillColorsDisplay,Scalar markerColor,boolean markerColorDisplay,Scalar displayOptionColor,boolean displayOptionColorDisplay,Scalar displayMarkerColor,boolean displayMarkerColorDisplay,Scalar drawRectangleLineColor,boolean drawRectangleLineColorDisplay) {

        // Delegates to CameraUtils.onCameraFrameUtils with the arguments in the same order and
        // returns its mat unchanged.
        return CameraUtils.onCameraFrameUtils(mContext,startScan,rgba, gray, ids, corners,rvecs,tvecs, rgb, dictionary, cameraMatrix, distCoeffs,listPresents,CARDS,CLASSES,tableLayout,attendanceTotalCount,cardPresentDrawable,cardResults,resultCountColumnSize,cardScanningType,fillColors,fillColorsDisplay,markerColor,markerColorDisplay,displayOptionColor,displayOptionColorDisplay,displayMarkerColor,displayMarkerColorDisplay,drawRectangleLineColor,drawRectangleLineColorDisplay);

    }




}
