/*
 * Exercises the reflection-based persistence layer on the application's database under
 * Robolectric, with TransaccionDetalle as the sample entity. Detalles is the WrappeReflection
 * subclass both tests use: it is built from the application context and a fresh sample entity, and
 * hands out the entity mapping through MapperEntityBuilder. One test takes a single row through
 * insert, update, list and delete, picking each operation by the entity's Action; the other checks
 * the generated CREATE TABLE text and how property names map to accessors.
 */
package com.eldabex.reflectionpersistence;

import static org.junit.Assert.*;

import android.content.Context;

import com.eldabex.facturador.entity.TransaccionDetalle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrappeReflectionTest {

    static class Detalles extends WrappeReflection {
        Detalles(Context context) {
            super(context, nuevo());
        }

        static TransaccionDetalle nuevo() {
            return new TransaccionDetalle("P1", "Pan", "A", 2d, 1.5, 3d);
        }

        public MapperEntityBuilder getMapperEntityBuilder() {
            MapperEntityBuilder builder = new MapperEntityBuilder();
            builder.setEntity(nuevo());
            return builder;
        }

        public HashMap<String, MapEntity> getHashMapEntities() {
            return getMapperEntityBuilder().build();
        }
    }

    @Test
    public void guardaActualizaListaYBorra() {
        Detalles db = new Detalles(RuntimeEnvironment.getApplication());
        TransaccionDetalle t = Detalles.nuevo();
        t.setAction(Action.Insert);
        assertTrue(db.save(t));
        // Robolectric gives each test a new application, so the table starts empty and the first
        // autoincrement id is 1; save writes that id back into t.
        assertEquals(1L, (long) t.getId());
        t.setDescripcion("Pan integral");
        t.setAction(Action.Update);
        assertTrue(db.save(t));
        List<TransaccionDetalle> lista = db.list("SELECT * FROM entity_transacciondetalle", Detalles.nuevo());
        assertEquals(1, lista.size());
        assertEquals("Pan integral", lista.get(0).getDescripcion());
        assertEquals(3d, lista.get(0).getTotal(), 0);
        // Iva reads back as null rather than 0, so an unset number survives the round trip.
        assertNull(lista.get(0).getIva());
        assertEquals(1L, (long) lista.get(0).getId());
        t.setAction(Action.Delete);
        assertTrue(db.save(t));
        // Deleting the same row again returns false, as nothing is left to remove.
        assertFalse(db.save(t));
        assertEquals(0, db.count("SELECT count(*) FROM entity_transacciondetalle"));
    }

    @Test
    public void mapeo() throws Exception {
        String create = WrappeReflection.getCreate(Detalles.nuevo());
        assertTrue(create, create.startsWith("CREATE TABLE entity_transacciondetalle(descuento_origen text, "));
        // id comes last and is declared as the autoincrement primary key.
        assertTrue(create.contains(", id integer NOT NULL PRIMARY KEY AUTOINCREMENT)"));
        // hmExtraValues, action and UID are kept out of the columns.
        assertFalse(create.contains("hmExtraValues") || create.contains("action") || create.contains("UID"));
        PropertyDescriptor pd = new PropertyDescriptor("codigo_actividad", TransaccionDetalle.class);
        // The setter name keeps the underscore and only capitalizes the first letter.
        assertEquals("setCodigo_actividad", pd.getWriteMethod().getName());
        try {
            new PropertyDescriptor("sinAccesores", TransaccionDetalle.class);
            fail();
        } catch (NoSuchMethodException esperado) {
        }
        assertEquals(15, new MapEntity("t", Detalles.nuevo()).getListReflectMethods().size());
        // a field with no accessors leaves no usable map, and the caller is told
        try {
            new MapEntity("t", new Nota());
            fail();
        } catch (RuntimeException esperado) {
        }
    }

    public static class Nota extends Entity {
        private String texto;
    }
}
