/*
 * Tests WrapperNormal through a minimal subclass. Notas names the table, creates it in
 * createScripts, maps each cursor row to a Nota reading only the text column, and writes rows by
 * building an INSERT with the put helpers. The test stores two rows and checks listing, single
 * fetch, null on no row, sum, count, and clean.
 */
package com.eldabex.normalpersistence;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperNormalTest {

    static class Nota extends Entity {
        String texto;
    }

    static class Notas extends WrapperNormal<Nota> {
        Notas(Context context) {
            super(context);
            // tableName must be set before the wrapper's queries and clean() run against the
            // table.
            tableName = "nota";
        }

        protected void createScripts(SQLiteDatabase db) {
            // The column order must match the order of the put calls in guardar: id, text, amount,
            // date.
            db.execSQL("CREATE TABLE nota (id integer, texto text, monto real, fecha text)");
        }

        @SuppressWarnings("unchecked")
        public <T extends Entity> T load(Cursor cursor) {
            Nota nota = new Nota();
            nota.texto = cursor.getString(1);
            return (T) nota;
        }

        void guardar(long id, String texto, double monto) {
            // Each put appends one value. putDateEnd is the last call, so it must close the VALUES
            // list for the SQL to run.
            StringBuilder q = new StringBuilder("INSERT INTO nota VALUES(");
            putLong(id, q);
            putString(texto, q);
            putDouble(monto, q);
            putDateEnd(new Date(0), q);
            getWritableDatabase().execSQL(q.toString());
        }
    }

    @Test
    public void guardaListaCuentaYLimpia() {
        Notas notas = new Notas(RuntimeEnvironment.getApplication());
        notas.guardar(1, "it's", 2.5);
        notas.guardar(2, "b", 1);
        List<Nota> lista = notas.List("SELECT * FROM nota ORDER BY id");
        assertEquals(2, lista.size());
        // The apostrophe in "it's" is removed when the text is written, so it reads back as "its".
        assertEquals("its", lista.get(0).texto);
        assertEquals("b", notas.<Nota>Get("SELECT * FROM nota WHERE id = 2").texto);
        // Get answers null when the query finds no row.
        assertNull(notas.Get("SELECT * FROM nota WHERE id = 3"));
        assertEquals(3.5, notas.get_total("SELECT sum(monto) FROM nota"), 0);
        // Date(0) is stored as text starting with "19" (1970 or, in zones west of UTC, 1969), so
        // both rows match.
        assertEquals(2, notas.count("SELECT count(*) FROM nota WHERE fecha LIKE '19%'"));
        assertTrue(notas.clean());
        assertEquals(0, notas.count("SELECT count(*) FROM nota"));
    }
}
