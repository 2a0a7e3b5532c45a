/*
 * Runs a mounted ARCameraView through a user's steps via Host: clicks on the scan, answer and save
 * buttons, and camera frames with drawn markers. The tests then check cell backgrounds, label
 * texts, stored card results and the onChange events sent to JS. Type 0 takes attendance, type 1
 * collects feedback against a chosen correct answer, and type 2 records quiz answers, each answer
 * read from the marker's rotation.
 */
package com.renlelio;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calsalin.artag_lib.CameraUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ARCameraViewTest {
  /**
   * A fresh Host per test, with a new activity, a module with OpenCV loaded and an empty event
   * list.
   */
  private final Host host = new Host();

  /**
   * Extra pairs are written first, so an extra that repeats one of the four fixed keys is
   * overwritten by the fixed value.
   */
  private static WritableMap classes(String... extra) {
    WritableMap classes = Host.classes(extra);
    for (String[] field : new String[][] {{"class_name", "Class 5A"}, {"class_id", "5A"}, {"academic_year", "2026"}, {"subject_id", "math"}}) {
      classes.putString(field[0], field[1]);
    }
    return classes;
  }

  /**
   * Runs the click handler, then drains the main looper so the work it posts is done before
   * asserting.
   */
  private void click(int id) {
    host.view.findViewById(id).performClick();
    Host.idle();
  }

  /**
   * Returns the Mat the camera view hands back, which the marker test reads pixels from.
   */
  private Mat scan(int[] ids, int[] quarterTurns) {
    return host.view.cameraView.deliverFrame(Host.frame(ids, quarterTurns));
  }

  /**
   * The drawable resource the background was created from, for example R.drawable.card_present for
   * a scanned cell.
   */
  private int background(int id) {
    return shadowOf(host.view.findViewById(id).getBackground()).getCreatedFromResId();
  }

  private String text(int id) {
    return ((TextView) host.view.findViewById(id)).getText().toString();
  }

  private JSONArray results() {
    return CameraUtils.getCardResults(host.context);
  }

  @Test
  public void screenOpensLandscapeFullscreenWithOverlayAndRunningClock() {
    // Type 0 with an empty label map, so no answer picker is built.
    host.mount(0, classes(), Host.options());

    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.activity.getRequestedOrientation());
    assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    for (int id : new int[] {R.id.scan_card_id, R.id.save_card_id, R.id.card_design_id, R.id.attendance_total_count_id}) {
      assertEquals(View.VISIBLE, host.view.findViewById(id).getVisibility());
    }
    assertNull(host.view.findViewById(R.id.option_A_view_id));

    ViewGroup overlay = (ViewGroup) host.view.findViewById(R.id.scan_card_id).getParent();
    // The clock is the overlay's last child, a sibling of the scan button.
    TextView clock = (TextView) overlay.getChildAt(overlay.getChildCount() - 1);
    assertEquals(CameraUtils.getCurrentDateTime(), clock.getText().toString());
    clock.setText("");
    // After it is cleared, one second of looper time refills it, so it updates at least once a
    // second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(CameraUtils.getCurrentDateTime(), clock.getText().toString());

    // Detached from the window, the clock stays empty for two seconds; attached again, it updates
    // within a second.
    host.activity.setContentView(new View(host.activity));
    clock.setText("");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals("", clock.getText().toString());
    host.activity.setContentView(host.view);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(CameraUtils.getCurrentDateTime(), clock.getText().toString());
  }

  @Test
  public void propsByTheirJsNamesFillTheScreen() {
    // Host.classes is used here as a plain string map from option letters A to D to their labels.
    WritableMap labels = Host.classes("A", "Yes", "B", "No", "C", "Maybe", "D", "Skip");
    WritableMap options = Arguments.createMap();
    options.putString("standardLabel", "Grade");
    options.putBoolean("isStandardLabel", false);
    options.putString("attendanceLabel", "Present");
    options.putMap("instantDataLabel", labels);
    host.mount(1, classes(), options);

    TableLayout table = host.view.findViewById(R.id.card_design_id);
    // Twelve cards in rows of five give three rows, the last holding the two left over. Each
    // cell's view id is its card id, so view 12 reads "12".
    assertEquals(3, table.getChildCount());
    assertEquals(5, ((TableRow) table.getChildAt(1)).getChildCount());
    assertEquals(2, ((TableRow) table.getChildAt(2)).getChildCount());
    assertEquals("12", text(12));
    // Present count over card count, starting at zero.
    assertEquals("0 / 12", text(R.id.attendance_total_count_id));
    ViewGroup standard = host.view.findViewById(R.id.standard_layout_id);
    assertEquals("Class 5A", ((TextView) standard.getChildAt(1)).getText().toString());
    assertEquals("Grade", text(R.id.standard_label_id));
    // The label text is set even though isStandardLabel false hides it.
    assertEquals(View.GONE, host.view.findViewById(R.id.standard_label_id).getVisibility());
    assertEquals("Present", text(R.id.attendance_total_id));
    assertEquals("Yes", text(R.id.option_A_view_id));
    assertEquals("Skip", text(R.id.option_D_view_id));
  }

  @Test
  public void scanButtonStartsAndStopsScanningAndStartingResetsTheCells() {
    host.mount(0, classes(), Host.options());
    // Before the scan button is clicked, frames leave cells in the plain round_button look.
    scan(new int[] {3}, new int[] {0});
    assertEquals(R.drawable.round_button, background(3));

    // Starting a scan first marks every cell absent.
    click(R.id.scan_card_id);
    for (int id = 1; id <= 12; id++) {
      assertEquals(R.drawable.card_absence, background(id));
    }
    scan(new int[] {3}, new int[] {0});
    assertEquals(R.drawable.card_present, background(3));

    // A second click stops scanning, so card 4 stays absent. A third click starts again and resets
    // card 3 to absent.
    click(R.id.scan_card_id);
    scan(new int[] {4}, new int[] {0});
    assertEquals(R.drawable.card_absence, background(4));
    click(R.id.scan_card_id);
    assertEquals(R.drawable.card_absence, background(3));
  }

  @Test
  public void frameWithMarkersLightsCardsStoresResultsAndComesBackDrawn() throws JSONException {
    WritableMap red = Host.classes();
    red.putInt("R", 255);
    red.putInt("G", 0);
    red.putInt("B", 0);
    WritableMap options = Host.options();
    // Fill color for found markers, given as R, G and B numbers.
    options.putMap("fillRectangleBackgroundColorCode", red);
    host.mount(0, classes(), options);
    click(R.id.scan_card_id);

    // Marker 500 has no card among the twelve and is left out of the count and the results.
    Mat frame = scan(new int[] {3, 7, 500}, new int[] {0, 0, 0});

    assertEquals(R.drawable.card_present, background(3));
    assertEquals(R.drawable.card_present, background(7));
    assertEquals(R.drawable.card_absence, background(1));
    assertEquals("2 / 12", text(R.id.attendance_total_count_id));
    assertEquals(2, results().length());
    // Stored card ids are numbers even though the prop ids are strings, and attendance 1 marks a
    // present card.
    assertTrue(results().toString().contains("{\"card_id\":3,\"attendance\":1}"));
    assertTrue(results().toString().contains("{\"card_id\":7,\"attendance\":1}"));
    // Row 170, column 110 is the centre of the first marker, drawn at x 40 to 180 and y 100 to
    // 240. The pixel is read in RGBA order: red with full alpha.
    assertEquals("[255.0, 0.0, 0.0, 255.0]", Arrays.toString(frame.get(170, 110)));
  }

  @Test
  public void answerPickerKeepsExactlyOneAnswerChosenAndShowsOnlyForFeedback() {
    host.mount(1, classes(), Host.options());
    click(R.id.option_A_view_id);
    // Choosing C after A moves the highlight, leaving one option highlighted.
    click(R.id.option_C_view_id);

    assertEquals(R.drawable.card_present, background(R.id.option_C_view_id));
    for (int id : new int[] {R.id.option_A_view_id, R.id.option_B_view_id, R.id.option_D_view_id}) {
      assertEquals(R.drawable.round_button, background(id));
    }

    // Setting only the type turns the picker on for 1 and off for 0, and setting 1 twice keeps it
    // present.
    for (int type : new int[] {0, 1, 1}) {
      WritableMap props = Arguments.createMap();
      props.putInt("type", type);
      host.manager.updateProperties(host.view, props);
      assertEquals(type == 1, host.view.findViewById(R.id.option_A_view_id) != null);
    }
  }

  @Test
  public void saveSendsAttendanceThenClearsAndStopsScanning() {
    host.mount(0, classes(), Host.options());
    click(R.id.scan_card_id);
    scan(new int[] {3}, new int[] {0});
    // Save sends one onChange event holding the status, the class fields and the attendance list.
    click(R.id.save_card_id);

    ReadableMap change = host.changes.get(0);
    assertTrue(change.getBoolean("status"));
    assertEquals("5A", change.getString("class_id"));
    assertEquals("2026", change.getString("academic_year"));
    assertEquals("math", change.getString("subject_id"));
    ReadableMap present = change.getArray("attendance_details").getMap(0);
    assertEquals(3, present.getDouble("card_id"), 0);
    assertEquals(1, present.getDouble("attendance"), 0);
    // Saving empties the stored results and stops scanning, so the later frame stores nothing.
    assertNull(results());
    scan(new int[] {4}, new int[] {0});
    assertNull(results());
  }

  @Test
  public void saveSendsFeedbackWithTheChosenAnswer() {
    // name and topics from classes are passed through to the feedback event.
    host.mount(1, classes("name", "Fractions", "topics", "halves"), Host.options());
    click(R.id.option_B_view_id);
    click(R.id.scan_card_id);
    // One quarter turn reads as B, the answer chosen before.
    scan(new int[] {3}, new int[] {1});
    click(R.id.save_card_id);

    ReadableMap change = host.changes.get(0);
    assertEquals("Fractions", change.getString("name"));
    assertEquals("halves", change.getString("topics"));
    assertEquals("B", change.getString("correct_answer"));
    ReadableArray answers = change.getArray("answers");
    // All four options are listed, and is_correct is true only at index 1, for B.
    assertEquals(4, answers.size());
    for (int i = 0; i < 4; i++) {
      assertEquals(i == 1, answers.getMap(i).getBoolean("is_correct"));
    }
    assertEquals("B", change.getArray("feedback_result").getMap(0).getString("answer"));
  }

  @Test
  public void quizResultKeepsTheFirstSerialNoAndTheLatestAnswer() {
    host.mount(2, classes("serial_no", "Q1"), Host.options());
    click(R.id.scan_card_id);
    // Two quarter turns read as C.
    scan(new int[] {3}, new int[] {2});
    WritableMap props = Arguments.createMap();
    props.putMap("classes", classes("serial_no", "Q2"));
    host.manager.updateProperties(host.view, props);
    // Three turns read as D. The card's entry is replaced rather than duplicated, and it keeps its
    // first serial_no even though the props changed it to Q2.
    scan(new int[] {3}, new int[] {3});
    click(R.id.save_card_id);

    ReadableArray quiz = host.changes.get(0).getArray("quiz_result");
    assertEquals(1, quiz.size());
    assertEquals("D", quiz.getMap(0).getString("answer"));
    assertEquals("Q1", quiz.getMap(0).getString("serial_no"));
  }

  @Test
  public void saveSendsNothingWithoutChosenFeedbackAnswerOrWithAMissingClassField() {
    host.mount(1, classes("name", "Fractions", "topics", "halves"), Host.options());
    click(R.id.scan_card_id);
    scan(new int[] {3}, new int[] {0});
    // With no correct answer chosen, save only shows a toast. Scanning goes on and results stay,
    // so one more card makes two.
    click(R.id.save_card_id);
    assertEquals("Please choose the correct answer", ShadowToast.getTextOfLatestToast());
    scan(new int[] {4}, new int[] {0});
    assertEquals(2, results().length());

    WritableMap noSubject = Host.classes("class_name", "5A", "class_id", "5A", "academic_year", "2026");
    // The second view is mounted without subject_id and reads results from the same host context.
    // Its save sends no event and leaves the two results in place.
    host.mount(0, noSubject, Host.options());
    click(R.id.scan_card_id);
    click(R.id.save_card_id);
    assertEquals(0, host.changes.size());
    assertEquals(2, results().length());
  }
}
