package com.zaltatro.ultimatetv.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.zaltatro.ultimatetv.framework.entity.RecordParam;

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

    @Test
    public void recordParamKeepsStartTimeIdsAndSpeedThroughParcel() {
        RecordParam param = new RecordParam();
        param.setFilePath("/rec/a.wav");
        param.setStartTime(1500L);
        param.setEndTime(9000L);
        param.taskId = "task-1";
        param.sessionId = "session-1";
        param.speed = 0.8D;
        param.setTag("tag");

        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RecordParam read = RecordParam.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("/rec/a.wav", read.getFilePath());
        assertEquals(1500L, read.getStartTime());
        assertEquals(9000L, read.getEndTime());
        assertEquals("task-1", read.taskId);
        assertEquals("session-1", read.sessionId);
        assertEquals(0.8D, read.speed, 0D);
        assertEquals("tag", read.getTag());
    }
}
