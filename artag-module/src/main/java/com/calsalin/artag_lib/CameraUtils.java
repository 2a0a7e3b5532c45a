/*
 * Runs ArUco marker detection on camera frames and turns detected cards into lit table cells and
 * saved results. onCameraFrameUtils converts the RGBA frame to RGB and detects markers on the grey
 * frame. When drawing is on, it draws outlines and passes each marker to onDetectMarkers before
 * estimating poses, then writes the RGB frame back into the RGBA buffer. onDetectMarkers finds
 * each marker's corners, center and rotation, and maps the rotation to an option letter. For cards
 * listed in cards, it lights the cell found by getCardViewIDnew and records the result with
 * storeCardResult. The caller-owned lights_on, cards and existingResults persist across frames,
 * and existingResults is saved as a string in SharedPreferences.
 */
package com.calsalin.artag_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.aruco.Aruco;
import org.opencv.aruco.Dictionary;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Name of the SharedPreferences file; the same string is also the key under which the result
     * array is stored inside it.
     */
    public static final String PREFERENCES = "CARD_RESULTS";

    /**
     * Formats the current time in 12-hour form with US AM/PM markers, e.g. "03:07:09 PM"; returns
     * null if formatting throws.
     */
    public static String getCurrentDateTime() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss aa", Locale.US);

            return formatter.format(new Date());
        }catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));

            return null;
        }
    }

    /**
     * Detects and reads AR markers on a camera frame, draws them and returns the processed frame.
     */
    public static Mat onCameraFrameUtils(Context context, boolean drawing, Mat rgba, Mat grey, MatOfInt ids, List<Mat> corners, Mat rvecs, Mat tvecs, Mat rgb,
                                         Dictionary dictionary, Mat intrinsicCamParam, Mat distortionCoefficients,
                                         ArrayList<Integer> lights_on, JSONArray cards, JSONObject classes, TableLayout tl,
                                         TextView cards_found, int cardPresentDrawable, JSONArray existingResults,
                                         int cardsPerRow, int mode,
                                         Scalar fillColor, boolean showFill,
                                         Scalar outlineColor, boolean showOutline,
                                         Scalar showOptionColor, boolean showOption,
                                         Scalar showMarkerIDColor, boolean showMarkerID,
                                         Scalar rectangleColor, boolean showRectangle) {
        // Convert RGBA frame to RGB format:
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB);

        // Detect ArUco markers:
        Aruco.detectMarkers(grey, dictionary, corners, ids);


        // With no markers the drawing and pose steps are skipped, and the frame is only converted
        // back to RGBA.
        if (corners.size()>0) {

            // Outlines are drawn before onDetectMarkers so that its fill, option letter and ID
            // text are painted over them.
            if(drawing) {
                // Draw outlines of the detected ArUco markers:

                if(showOutline) {
                    Aruco.drawDetectedMarkers(rgb, corners, ids, outlineColor);
                }
                else {
                    Aruco.drawDetectedMarkers(rgb, corners, ids);
                }

            }

            if(drawing){
                onDetectMarkers(context, rgb, corners, ids, lights_on,
                        cards, classes, tl, cards_found, cardPresentDrawable, existingResults,
                        cardsPerRow, mode,
                        fillColor, showFill,
                        showOptionColor, showOption,
                        showMarkerIDColor, showMarkerID,
                        rectangleColor, showRectangle);
            }

            // Estimate pose of each marker and return the values rvecs and tvecs---
            Aruco.estimatePoseSingleMarkers(corners, 0.05f, intrinsicCamParam, distortionCoefficients, rvecs, tvecs);
        }

        // The returned Mat is the caller's rgba buffer, overwritten with the drawn RGB content and
        // given a full alpha channel.
        Imgproc.cvtColor(rgb, rgba, Imgproc.COLOR_RGB2RGBA);
        return rgba;
    }

    /**
     * Matches only when the stored value equals the given String, so a card_id stored as a JSON
     * number never matches "5". A JSONException, such as a missing key, is logged and that entry
     * is skipped; an empty array yields false.
     */
    public static boolean hasValue(JSONArray arr, String name, String value) {
        for(int i = 0; i < arr.length(); i++) {
            try {
                if(arr.getJSONObject(i).get(name).equals(value)) {
                    return true;
                }

                Log.d("card lists", arr.getJSONObject(i).get(name).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void onDetectMarkers(Context activity, Mat rgba, List<Mat> corners, MatOfInt ids,
                                        ArrayList<Integer> lights_on, JSONArray cards, JSONObject classes, TableLayout tl,
                                        TextView cards_found, int cardPresentDrawable, JSONArray existingResults,
                                        int cardsPerRow, int mode,
                                        Scalar fillColor, boolean showFill,
                                        Scalar showOptionColor, boolean showOption,
                                        Scalar showMarkerIDColor, boolean showMarkerID,
                                        Scalar rectangleColor, boolean showRectangle) {
        // The single try around the loop means an exception on one marker abandons the remaining
        // markers of this frame.
        try {
            for (int i = 0; i < corners.size(); i++) { // for each detected marker
                // Get one marker's data:
                Mat one_corner = corners.get(i);
                // Row i of ids belongs to the i-th corners Mat, as detectMarkers fills both lists
                // in the same order.
                int id = (int) ids.get(i, 0)[0];

                Point p1, p2, p3, p4;

                // p3 is read from corner index 3 (bottom-left) and p4 from index 2 (bottom-right),
                // so the outline order is p1, p2, p4, p3.
                p1 = topLeftCorner(one_corner);
                p2 = topRightCorner(one_corner);
                p3 = bottomLeftCorner(one_corner);
                p4 = bottomRightCorner(one_corner);

                // draw marker outline:
                if (showRectangle) {
                    drawRectangle(rgba, p1, p2, p3, p4, rectangleColor);
                }

                // fill the marker:
                if (showFill) {
                    fillRectangle(rgba, p1, p2, p3, p4, fillColor);
                }

                // get the center point:
                double x, y;

                // Center is the mean of the four corners, e.g. (0,0), (10,0), (10,10), (0,10)
                // gives x = 20 / 4 = 5 and y = 5.
                x = (p1.x + p2.x + p3.x + p4.x) / 4.0;

                y = (p1.y + p2.y + p3.y + p4.y) / 4.0;

                // The angle is the direction of the top edge, from corner 0 to corner 1, in the
                // range 0..360.
                int angle = onCalculateAngle(one_corner, 0);

                // Choose options based on the angle
                String option = onFindObjectiveOptions(angle, id);

                // In mode 0 no option letter is drawn, but known cards are still lit and stored
                // below.
                if (mode == 1 || mode == 2) { // objective or surveys
                    if (showOption) {
                        displayOptions(rgba, option, x, y, showOptionColor);
                    }
                }

                // find item, if the key/value exists, activate it
                boolean item_found = hasValue(cards, "card_id", String.valueOf(id));

                // Only ids present in cards light a cell or produce a stored result; unknown
                // markers are just drawn.
                if (item_found) {
                    try {
                        //loop cards then match the markerID then set cards based on matching
                        for (int y_pos = 0; y_pos < cards.length(); y_pos++) {
                            if (cards.getJSONObject(y_pos).get("card_id").equals(String.valueOf(id))) {
                                // skip cards that are already lit so repeated scans are not counted twice
                                if (!lights_on.contains(Integer.valueOf(cards.getJSONObject(y_pos).getString("card_id")))) {
                                    // get the card position
                                    TextView btn_active = getCardViewIDnew(tl, id, cardsPerRow, cards, Integer.valueOf(cards.getJSONObject(y_pos).getString("card_id")), y_pos);
                                    // Because of the lights_on check, each card id gets its
                                    // background set once, however many frames show it.
                                    btn_active.setBackgroundResource(cardPresentDrawable);

                                    // lights_on keeps the lit ids across frames; its size drives
                                    // the counter text.
                                    lights_on.add(Integer.valueOf(cards.getJSONObject(y_pos).getString("card_id")));
                                }
                            }
                        }

                        // store the scanned marker to a shared preference
                        storeCardResult(activity, id, option, mode, classes, existingResults);

                        // E.g. 3 distinct cards seen out of 20 listed shows "3 / 20". The result
                        // above is stored on every frame in which a known card is visible, so the
                        // saved answer follows the card's latest rotation.
                        cards_found.setText(lights_on.size() + " / " + cards.length());
                    } catch (Exception e) {
                        Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                    }
                }

                // Show ID of each marker:
                Rect rect = Imgproc.boundingRect(one_corner); // rect surrounds the marker

                if (showMarkerID) {
                    displayMarkerID(rgba, id, rect, showMarkerIDColor);
                }
            }
        } catch(Exception e){
            Log.d(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Builds a new entry whose fields depend on mode: attendance for 0, answer for 1, answer and
     * serial_no for 2. If the id is already stored, only "answer" is overwritten on each matching
     * entry, whatever the mode. After either path, the whole array is persisted.
     */
    private static void storeCardResult(Context activity, int id, String answer, int mode, JSONObject classes, JSONArray existingResults) {
        try{
            JSONObject newResult = new JSONObject();
            newResult.put("card_id",  id);

            if(mode == 0) {
                newResult.put("attendance", 1);
            }

            if(mode == 1) {
                newResult.put("answer", answer);
            }

            if(mode == 2) {
                newResult.put("answer", answer);
                // classes must hold "serial_no"; if not, the JSONException is caught below and
                // nothing is stored for this scan.
                newResult.put("serial_no", classes.getString("serial_no"));
            }

            if(checkCardExists(existingResults, id)) {
                for(int x = 0; x < existingResults.length(); x++){
                    if(existingResults.getJSONObject(x).getInt("card_id") == id) {
                        existingResults.getJSONObject(x).put("answer", answer);
                    }
                }
            }else{
                // existingResults is changed in place, so the caller's array keeps growing across
                // frames and calls.
                existingResults.put(newResult);
            }

            setCardResultsData(activity, existingResults);
        } catch (Exception e){
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * getInt also accepts numeric strings, so a stored "5" matches id 5. A JSONException ends the
     * search and yields false.
     */
    private static boolean checkCardExists(JSONArray cardResults, int cardID){
        try {
            for (int x = 0; x < cardResults.length(); x++) {
                if (cardResults.getJSONObject(x).getInt("card_id") == cardID) {
                    return true;
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return false;
    }

    public static SharedPreferences createSharedPref(Context context){
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * apply() writes asynchronously; the array is stored as its JSON text.
     */
    public static void setCardResultsData(Context context, JSONArray cardResults){
        SharedPreferences prefs = createSharedPref(context);
        SharedPreferences.Editor setPrefs = prefs.edit();
        setPrefs.putString("CARD_RESULTS", String.valueOf(cardResults));
        setPrefs.apply();
    }

    /**
     * Nothing stored, or storage after deleteCardResults, gives the empty default, which JSONArray
     * rejects; the method then returns null rather than an empty array.
     */
    public static JSONArray getCardResults(Context context){
        try {
            SharedPreferences getPrefs = createSharedPref(context);
            String results = getPrefs.getString("CARD_RESULTS", "");
            return new JSONArray(results);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteCardResults(Context context){
        try {
            SharedPreferences getPrefs = createSharedPref(context);
            SharedPreferences.Editor prefsEditor = getPrefs.edit();
            prefsEditor.remove("CARD_RESULTS");
            prefsEditor.apply();
            Log.d("deleteCardResults", "Deleted the card results in storage....");
        }catch(Exception e){
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Locates the cell to light for a card. The row is the integer quotient markerID / per_row,
     * and there are three cases. If markerID < per_row, the row is 0 and the view whose id equals
     * markerID is used. If markerID > per_row, the row is card_pos / per_row and the view id is
     * markerID. If the two are equal, row 0 is searched for id markerID. findViewById may return
     * null without throwing, which then surfaces at the caller's setBackgroundResource.
     */
    public static TextView getCardViewIDnew(TableLayout tl, int markerID, int per_row, JSONArray cards, Integer card_id, int card_pos) {
        TextView btn_active;

        try {

            int columnIndex = 0;

            // row = cardID / per_row
            int row = Integer.parseInt(NumberFormat.getInstance().format(markerID / per_row));

            if (per_row != markerID){

                if(per_row > markerID){

                    TableRow tableRow = (TableRow) tl.getChildAt(row);
                    columnIndex = markerID - (row * per_row);
                    btn_active = tableRow.findViewById(columnIndex);
                }
                else {
                    // Here the value held in columnIndex selects the row, e.g. card_pos 7 with
                    // per_row 5 picks row 1.
                    columnIndex = Integer.parseInt(NumberFormat.getInstance().format(card_pos / per_row));

                    TableRow tableRow = (TableRow) tl.getChildAt(columnIndex);
                    btn_active = tableRow.findViewById(markerID);
                }
            } else {
                TableRow tableRow = (TableRow) tl.getChildAt(0);
                btn_active = tableRow.findViewById(markerID);
            }

        } catch(Exception e){

            // default to first column
            TableRow tableRow = (TableRow) tl.getChildAt(getRowIndex(0, per_row));
            // Falls back to the first cell of row 0, since getRowIndex(0, per_row) is always 0.
            // per_row must not be zero, because this fallback divides by it as well.
            btn_active = tableRow.findViewById(tableRow.getChildAt(0).getId());
        }

        return btn_active;
    }

    /**
     * All three branches compute the same cell: row markerID / per_row and column markerID - row *
     * per_row, i.e. the remainder. E.g. markerID 7 with per_row 5 gives row 1, column 2. The cell
     * is taken by position, then fetched again through its own id.
     */
    public static TextView getCardViewID(TableLayout tl, int markerID, int per_row) {
        TextView btn_active;

        try {
            int columnIndex = 0;

            // row = cardID / per_row
            int row = Integer.parseInt(NumberFormat.getInstance().format(markerID / per_row));

            if (per_row != markerID){

                if(per_row > markerID){

                    TableRow tableRow = (TableRow) tl.getChildAt(row);
                    columnIndex = markerID - (row * per_row);
                    btn_active = tableRow.findViewById(tableRow.getChildAt(columnIndex).getId());
                }
                else{
                    TableRow tableRow = (TableRow) tl.getChildAt(row);
                    columnIndex = markerID - (row * per_row);
                    btn_active = tableRow.findViewById(tableRow.getChildAt(columnIndex).getId());
                }
            }
            else {
                TableRow tableRow = (TableRow) tl.getChildAt(row);
                columnIndex = markerID - (row * per_row);
                btn_active = tableRow.findViewById(tableRow.getChildAt(columnIndex).getId());
            }
        } catch(Exception e){
            // default to first column
            TableRow tableRow = (TableRow) tl.getChildAt(getRowIndex(0, per_row));
            btn_active = tableRow.findViewById(tableRow.getChildAt(0).getId());
        }

        return btn_active;
    }

    /**
     * Integer quotient formatted and parsed back, e.g. 0 / 5 gives 0.
     */
    private static int getRowIndex(int markerID, int per_row){
        // row index = markerID / per_row
        return Integer.parseInt(NumberFormat.getInstance().format(markerID / per_row));
    }

    /**
     * Uses image coordinates, where y grows downward: a top edge pointing right gives 0, down 90,
     * left 180 and up 270. Negative angles get 360 added after the cast truncates toward zero, so
     * -0.5 degrees becomes 0 + 360 = 360; the result range is therefore 0..360.
     */
    public static int onCalculateAngle(Mat one_corner, int option){
        // calculate angle of direction
        Point p1 = new Point(one_corner.get(0,0)[0], one_corner.get(0,0)[1]);
        Point p2 = new Point(one_corner.get(0,1)[0], one_corner.get(0,1)[1]);

        double dy = p2.y - p1.y;
        double dx = p2.x - p1.x;
        double angleRad = Math.atan2(dy, dx); // range [-PI, PI]
        double angleDeg = Math.toDegrees(angleRad);

        int angle;

        if(angleDeg > 0){
            angle = (int)angleDeg;
        }else if(angleDeg < 0){
            angle = (int)angleDeg + 180 + 180;
        }else{
            angle = 0;
        }

        return angle;
    }

    /**
     * Marks corners 0 to 3 as thick dots, each a radius-1 circle with line thickness 8, in a
     * distinct color.
     */
    public static void drawAxis(Mat rgba, Mat one_corner){
        // Mark corners of the markers
        Imgproc.circle(rgba, new Point(one_corner.get(0, 0)[0], one_corner.get(0, 0)[1]), 1, new Scalar(0, 255, 0), 8); // green (ID-left-top)
        Imgproc.circle(rgba, new Point(one_corner.get(0, 1)[0], one_corner.get(0, 1)[1]), 1, new Scalar(0, 255, 255), 8); // yellow (ID-right-top)
        Imgproc.circle(rgba, new Point(one_corner.get(0, 2)[0], one_corner.get(0, 2)[1]), 1, new Scalar(255, 255, 0), 8); // cyan (ID-right-bottom)
        Imgproc.circle(rgba, new Point(one_corner.get(0, 3)[0], one_corner.get(0, 3)[1]), 1, new Scalar(255, 255, 255), 8); // white (ID-left-bottom)
    }

    /**
     * With p3 bottom-left and p4 bottom-right, the order p1, p2, p3, p4 traces a crossed quad
     * covering the top and bottom triangles. The order p1, p3, p2, p4 covers the left and right
     * triangles, so the two fills together cover the whole marker.
     */
    public static void fillRectangle(Mat rgba, Point p1, Point p2, Point p3, Point p4, Scalar color){
        try {
            List<Point> lines = new ArrayList<>();
            List<Point> lines2 = new ArrayList<>();

            lines.add(0, p1);
            lines.add(1, p2);
            lines.add(2, p3);
            lines.add(3, p4);

            lines2.add(0, p1);
            lines2.add(1, p3);
            lines2.add(2, p2);
            lines2.add(3, p4);

            MatOfPoint pts = new MatOfPoint();
            MatOfPoint pts2 = new MatOfPoint();

            pts.fromList(lines);
            pts2.fromList(lines2);

            List<MatOfPoint> matlist = new ArrayList<>();
            List<MatOfPoint> matlist2 = new ArrayList<>();

            matlist.add(pts);
            matlist2.add(pts2);

            Imgproc.fillPoly(rgba, matlist, color, 8, 0, new Point(0, 0));
            Imgproc.fillPoly(rgba, matlist2, color, 8, 0, new Point(0, 0));
        }catch(Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public static void drawCenter(Mat rgba, Point c){
        Imgproc.circle(rgba, c, 1, new Scalar(0,255,0), 8); //green (ID-center)
    }

    /**
     * Uses font face 3 at scale 2 and thickness 2, shifted 15 px left and down from the center
     * point.
     */
    public static void displayOptions(Mat rgba, String option, double x, double y, Scalar color){
        Imgproc.putText(rgba, option,
                new Point(x - 15, y + 15),
                3, 2,
                color, 2);
    }

    /**
     * Text starts 50 px right of the bounding box's left edge and 10 px above its top.
     */
    public static void displayMarkerID(Mat rgba, int markerID, Rect rect, Scalar color){
        Imgproc.putText(rgba, String.valueOf(markerID),
                new Point(rect.x + 50, rect.y - 10),
                3, 1,
                color, 2);
    }

    /**
     * Draws a red line from the center to the top-edge midpoint, the same edge onCalculateAngle
     * measures.
     */
    public static void identifyAngle(Mat rgba, Point c, Mat one_corner){
        double x2, y2;

        x2 = (one_corner.get(0,0)[0] + one_corner.get(0,1)[0]) / 2.0;
        y2 = (one_corner.get(0,0)[1] + one_corner.get(0,1)[1]) / 2.0;

        Imgproc.line(rgba, c, new Point(x2, y2), new Scalar(255,0,0), 4); // red
    }

    /**
     * Same average of the four corners as computed inline in onDetectMarkers.
     */
    public static double findCenterX(Point p1, Point p2, Point p3, Point p4){
        return ((p1.x + p2.x + p3.x + p4.x) / 4.0);
    }

    public static double findCenterY(Point p1, Point p2, Point p3, Point p4){
        return ((p1.y + p2.y + p3.y + p4.y) / 4.0);
    }

    /**
     * Draws the edges p1→p2→p4→p3→p1, which is the perimeter given p3 bottom-left and p4
     * bottom-right.
     */
    public static void drawRectangle(Mat rgba, Point p1, Point p2, Point p3, Point p4, Scalar color){
        Imgproc.line(rgba, p1, p2, color, 2);
        Imgproc.line(rgba, p2, p4, color, 2);
        Imgproc.line(rgba, p4, p3, color, 2);
        Imgproc.line(rgba, p3, p1, color, 2);
    }

    /**
     * A marker's corners Mat is one row of four two-channel points; get(0, k) returns [x, y] for
     * corner k. Every call also logs the coordinates and the Mat size.
     */
    public static Point topLeftCorner(Mat mat) {
        Log.d(TAG,String.valueOf(mat.get(0,0)[0]));
        Log.d(TAG,String.valueOf(mat.get(0,0)[1]));

        Log.d(TAG,String.valueOf(mat.cols()));
        Log.d(TAG,String.valueOf(mat.rows()));

        return new Point(mat.get(0,0)[0], mat.get(0,0)[1]);
    }

    public static Point topRightCorner(Mat mat) {
        Log.d(TAG,String.valueOf(mat.get(0,1)[0]));
        Log.d(TAG,String.valueOf(mat.get(0,1)[1]));

        return new Point(mat.get(0, 1)[0], mat.get(0, 1)[1]);
    }

    public static Point bottomLeftCorner(Mat mat) {
        Log.d(TAG,String.valueOf(mat.get(0,3)[0]));
        Log.d(TAG,String.valueOf(mat.get(0,3)[1]));

        return new Point(mat.get(0, 3)[0], mat.get(0, 3)[1]);
    }

    public static Point bottomRightCorner(Mat mat) {
        Log.d(TAG,String.valueOf(mat.get(0,2)[0]));
        Log.d(TAG,String.valueOf(mat.get(0,2)[1]));

        return new Point(mat.get(0, 2)[0], mat.get(0, 2)[1]);
    }



    /**
     * Null or empty input returns null, so a nested empty array is pushed as null. Values of types
     * not listed, such as Long, are skipped, which shifts later elements down an index. A
     * JSONException on an element is ignored.
     */
    public static WritableArray jsonArrayToWritableArray(JSONArray jsonArray) {
        WritableArray writableArray = new WritableNativeArray();

        if(jsonArray == null) {
            return null;
        }else {
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        Object value = jsonArray.get(i);
                        if (value == null) {
                            writableArray.pushNull();
                        } else if (value instanceof Boolean) {
                            writableArray.pushBoolean((boolean) value);
                        } else if (value instanceof Integer) {
                            writableArray.pushInt((int) value);
                        } else if (value instanceof Double) {
                            writableArray.pushDouble((double) value);
                        } else if (value instanceof String) {
                            writableArray.pushString((String) value);
                        } else if (value instanceof JSONObject) {
                            writableArray.pushMap(jsonToWritableMap((JSONObject) value));
                        } else if (value instanceof JSONArray) {
                            writableArray.pushArray(jsonArrayToWritableArray((JSONArray) value));
                        }
                    } catch (JSONException ignored) {
                    }
                }
            } else {
                return null;
            }
        }

        return writableArray;
    }

    /**
     * Null input or an object with no keys returns null; values of unlisted types, such as Long,
     * are left out of the map.
     */
    public static WritableMap jsonToWritableMap(JSONObject jsonObject) {
        WritableMap map = new WritableNativeMap();

        if(jsonObject == null) {
            return null;
        }else {
            Iterator<String> iterator = jsonObject.keys();
            if (!iterator.hasNext()) {
                return null;
            } else {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        Object value = jsonObject.get(key);
                        if (value instanceof Boolean) {
                            map.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Integer) {
                            map.putInt(key, (Integer) value);
                        } else if (value instanceof Double) {
                            map.putDouble(key, (Double) value);
                        } else if (value instanceof String) {
                            map.putString(key, (String) value);
                        } else if (value instanceof JSONObject) {
                            map.putMap(key, jsonToWritableMap((JSONObject) value));
                        } else if (value instanceof JSONArray) {
                            map.putArray(key, jsonArrayToWritableArray((JSONArray) value));
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        return map;
    }

    /**
     * Angles 47..134 give B, 137..224 give C and 227..314 give D. The remaining values from 45 to
     * 316 (45, 46, 135, 136, 225, 226, 315, 316) give an empty string. Everything else, i.e. 0..44
     * and 317..360, falls through to A.
     */
    public static String onFindObjectiveOptions(int angle, int marker_id) {
        if (angle > 46 && angle < 135) { // for angle=90
            return "B";

        } else if (angle > 136 && angle < 225) { // for angle=180
            return "C";

        } else if (angle > 226 && angle < 315) { // for angle=270
            return "D";

        } else if (angle <= 316 && angle >= 45) { // angles on the borders between options
            return "";

        }

        return "A";
    }
}
