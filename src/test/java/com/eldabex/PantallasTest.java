/*
 * Robolectric tests that drive two pickers and a camera flow. The first shows a
 * DialogDateTimePicker in date-and-time mode, idles the main looper so the dialogs appear, and
 * presses OK on the date dialog and then on the time dialog; the listener fires only after both.
 * The second uses the buttons beside the ivPhoto view on ExampleMainActivity: one opens a camera
 * dialog that takes a photo and closes, and the other starts ExampleActivityCamera for a result
 * and hands its file back to the main screen.
 */
package com.eldabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldabex.camera.ExampleActivityCamera;
import com.eldabex.camera.ExampleMainActivity;
import com.eldabex.util.datepicker.DialogDateTimePicker;
import com.eldabex.util.datepicker.ResultDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @Test
    public void eligeFechaYHora() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultDateTime[] elegido = new ResultDateTime[1];
        DialogDateTimePicker picker = new DialogDateTimePicker(DialogDateTimePicker.MODE_DATE_TIME, new DialogDateTimePicker.PickerListener() {
            public void onDateTimeSelected(ResultDateTime result) { elegido[0] = result; }
            public void onPickerCanceled() { }
        });
        // The month is zero-based, as the asserts show: 1 here is read back as 1 by the DatePicker
        // and formats as 02, so this is 29 February, which exists because 2024 is a leap year.
        picker.setDate(2024, 1, 29);
        picker.setTime(13, 45);
        picker.show(activity.getFragmentManager(), "fecha");
        // show() commits the fragment without running it, so the dialog exists only after the main
        // looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, fecha.getDatePicker().getMonth());
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In date-and-time mode, confirming the date only moves on to the time dialog, so no
        // result has reached the listener yet.
        assertNull(elegido[0]);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2024-02-29 13:45", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(elegido[0].getDate()));
    }

    @Test
    public void tomaFotoConDialogoYConPantalla() {
        ExampleMainActivity main = Robolectric.buildActivity(ExampleMainActivity.class).setup().get();
        // The buttons are found through the photo view's parent, so indices 1 and 2 depend on the
        // order of children in that layout.
        ViewGroup botones = (ViewGroup) main.findViewById(R.id.ivPhoto).getParent();
        botones.getChildAt(1).performClick();
        Dialog camara = ShadowDialog.getLatestDialog();
        camara.findViewById(R.id.fab).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Fotografia tomada: \\d+\\.jpg"));
        // Taking the photo closes the camera dialog.
        assertFalse(camara.isShowing());

        botones.getChildAt(2).performClick();
        // The same intent is passed to receiveResult later, so the result is matched to the
        // request that started the screen.
        Intent pedido = shadowOf(main).getNextStartedActivityForResult().intent;
        ExampleActivityCamera pantalla = Robolectric.buildActivity(ExampleActivityCamera.class, pedido).setup().get();
        pantalla.findViewById(R.id.fab).performClick();
        assertTrue(pantalla.isFinishing());
        Intent resultado = shadowOf(pantalla).getResultIntent();
        // The result carries the photo as a File in the extra "filePhoto", and the file must
        // already exist on disk.
        assertTrue(((File) resultado.getSerializableExtra("filePhoto")).exists());
        shadowOf(main).receiveResult(pedido, Activity.RESULT_OK, resultado);
        assertNotNull(((ImageView) main.findViewById(R.id.ivPhoto)).getDrawable());
    }
}
