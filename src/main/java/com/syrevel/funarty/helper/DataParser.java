package com.syrevel.funarty.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.syrevel.funarty.model.Drawing;
import com.syrevel.funarty.model.GameReward;
import com.syrevel.funarty.model.Question;
import com.syrevel.funarty.model.Team;
import com.syrevel.funarty.model.TeamMember;
import com.syrevel.funarty.model.TeamScoresList;
import com.syrevel.funarty.observer.CommsObservable;
import com.syrevel.funarty.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DataParser {

    /**
     * Because 2 types of data will be received, notifications and objects
     * There needs to be a parser
     * For Notification Strings
     * And another one for serialized objects
     * Checking if the received string has a specific string token
     * It is also checking if it has the objectName variable on it, if so it will be an serializable object
     * @param data - data as an byte array
     */
    public static void parseFrameData(byte[] data) {
        // Parsing runs off the UI thread, and observers are always notified back on the UI thread.
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Reading the stream into the same array copies the bytes onto themselves, so the
                // data is left unchanged.
                final ByteArrayInputStream stream = new ByteArrayInputStream(data);
                Object receivedObject = null;
                try {
                    String dataString = null;

                    //noinspection ResultOfMethodCallIgnored
                    stream.read(data, 0, stream.available());

                    if (data != null) {
                        dataString = new String(data, StandardCharsets.UTF_8);
                    }

                    if(dataString == null) {
                        Log.e("DataParser", "dataString object is null");
                        return;
                    }

                    Log.d("DataParser", "Received data: " + dataString);
                    // Any payload containing the text "objectName" anywhere goes down the object
                    // path, even one that was meant as a notification.
                    if(!dataString.contains("objectName")) {
                        // If it does not have the objectName token, it will be treated as an notification
                        String[] notifications = dataString.split("@");
                        // All notifications are strings surrounded by @
                        if(notifications.length != 1) {
                            // Only the first @-delimited name is kept, with its surrounding "@"
                            // restored to match the FunartyNotification constants.
                            final String finalDataString = "@" + notifications[1] + "@";
                            Util.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // notifying observers of the notification received
                                    CommsObservable.getInstance().notifyNotificationReceived(finalDataString);
                                }
                            });
                            return;
                        } else {
                            return;
                        }
                    } else {
                        receivedObject = parseReceivedObject(dataString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The result can be null or a bare Object from parseReceivedObject, and it is
                // passed on to observers as it is.
                final Object finalReceivedObject = receivedObject;
                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // notifying observers of the object received
                        CommsObservable.getInstance().notifyObjectReceived(finalReceivedObject);
                    }
                });
            }
        });
    }

    /**
     * Receiving a string that needs to have the accepted objectName tokens
     * And an JSONObject to get parsed by GSON, depending on the type of the object
     * @param dataString - data string containing JSON serialized object
     * @return Object successfully serialized
     */
    public static Object parseReceivedObject(String dataString) {
        // Anything before the first "{" is discarded. With no "{", indexOf returns -1, substring
        // throws, and the method returns null.
        dataString = dataString.substring(dataString.indexOf("{"));
        JSONObject receivedObject;
        try {
            receivedObject = new JSONObject(dataString);
            Object parsedObject = null;
            Gson gson = new Gson();

            // The "objectName" value picks the target class. A missing key throws and the method
            // returns null.
            switch (receivedObject.get("objectName").toString()) {
                case ObjectName.TEAM:
                    parsedObject = gson.fromJson(receivedObject.toString(), Team.class);
                    break;
                case ObjectName.TEAM_MEMBER:
                    parsedObject = gson.fromJson(receivedObject.toString(), TeamMember.class);
                    break;
                case ObjectName.DRAWING_POINT:
                    parsedObject = gson.fromJson(receivedObject.toString(), DrawingPoint.class);
                    break;
                case ObjectName.DRAWING_SETTINGS:
                    parsedObject = gson.fromJson(receivedObject.toString(), DrawingSettings.class);
                    break;
                case ObjectName.DRAWING:
                    parsedObject = gson.fromJson(receivedObject.toString(), Drawing.class);
                    break;
                case ObjectName.FUNARTY_DISPLAY_METRICS:
                    parsedObject = gson.fromJson(receivedObject.toString(), FunartyDisplayMetrics.class);
                    break;
                case ObjectName.QUESTION:
                    parsedObject = gson.fromJson(receivedObject.toString(), Question.class);
                    break;
                case ObjectName.TEAM_SCORES_LIST:
                    parsedObject = gson.fromJson(receivedObject.toString(), TeamScoresList.class);
                    break;
                case ObjectName.GAME_SYNC_OBJECT:
                    parsedObject = gson.fromJson(receivedObject.toString(), GameSyncObject.class);
                    break;
                case ObjectName.BROADCAST_OBJECT:
                    parsedObject = gson.fromJson(receivedObject.toString(), BroadcastObject.class);
                    break;
                case ObjectName.GAME_REWARD:
                    parsedObject = gson.fromJson(receivedObject.toString(), GameReward.class);
                    break;
                // An unknown name gives a plain Object rather than null. RolledDice and
                // BonusPoints have no case here, so they end up as a plain Object too.
                default:
                    parsedObject = new Object();
                    break;
            }
            return parsedObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
