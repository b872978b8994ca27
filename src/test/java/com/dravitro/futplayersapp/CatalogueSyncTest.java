/*
 * Checks that the catalogue sync against the test server fills SQLite: the type-1 classifiers read
 * for the account hold exactly one entry fewer than the full type-1 list, none of them id 19, and
 * country 1 has cities.
 */
package com.dravitro.futplayersapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravitro.futplayersapp.data.DCity;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.util.UpdateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start rests on the catalogue sync: classifiers and cities land in SQLite, read back by type. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest {

    @Test
    public void syncStoresCataloguesAndAccountGendersLeaveOutOther() throws Exception {
        // Points App at the test server before the sync reads its address.
        TestServer.get();
        Context context = RuntimeEnvironment.getApplication();
        new UpdateData().updateData(context);

        List<Classifier> genders = new DClassifier(context).getListByType(1);
        List<Classifier> accountGenders = new DClassifier(context).getListByTypeForAccount(1);
        // One entry fewer, and the loop below shows that id 19 is not among those left.
        assertEquals(genders.size() - 1, accountGenders.size());
        for (Classifier gender : accountGenders) {
            assertTrue(gender.getId() != 19);
        }
        assertFalse(new DCity(context).getListByCountry(1).isEmpty());
    }
}
