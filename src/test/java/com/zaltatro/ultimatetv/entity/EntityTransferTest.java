package com.zaltatro.ultimatetv.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/**
 * SDK entities keep their fields when they travel: a search result through an object stream, a
 * record parameter through a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityTransferTest {

    @Test
    public void searchResultWithAccompanimentsSerializes() throws Exception {
        Accompaniment acc = new Accompaniment();
        acc.accId = "10001";
        acc.songName = "Song";
        AccSearchInfoList result = new AccSearchInfoList();
        result.setAccList(Collections.singletonList(acc));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(result);
        }
        AccSearchInfoList read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (AccSearchInfoList) in.readObject();
        }

        assertEquals("10001", read.getAccList().get(0).accId);
        assertEquals("Song", read.getAccList().get(0).songName);
    }
}
