/*
 * Carries one event between screens: a message string plus optional int, long, string and list
 * payloads. Each payload keeps its default until it is set. Senders choose which payloads to fill
 * and receivers read the matching getters, so both sides must agree on the payload for each
 * message.
 */
package elvofen.cartraveller.entity;

import java.util.ArrayList;

/**
 * The EventBus event between screens: the message names what happened, the values carry its data.
 */
public class MessageEvent {
    private String message;
    /**
     * intValue and longValue default to 0, so a receiver cannot tell an unset value from a real 0.
     */
    private int intValue;
    private long longValue;
    private String stringValue;
    private ArrayList<String> stringList;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public ArrayList<String> getStringList() {
        return stringList;
    }

    public void setStringList(ArrayList<String> stringList) {
        // The list is stored by reference, so changes the sender makes later show up in the event.
        this.stringList = stringList;
    }
}
