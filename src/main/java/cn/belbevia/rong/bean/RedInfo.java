/*
 * Plain holder for a red packet's id, money and greeting, all strings that start empty. The fields
 * are public and are also reachable through getters and setters that read and write them directly.
 */
package cn.belbevia.rong.bean;

public class RedInfo {
    public String red_packet_id="";
    public String red_packet_money="";
    public String red_greeting = "";

    public String getRed_greeting() {
        return red_greeting;
    }

    public void setRed_greeting(String red_greeting) {
        this.red_greeting = red_greeting;
    }

    public String getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(String red_packet_id) {
        this.red_packet_id = red_packet_id;
    }

    public String getRed_packet_money() {
        return red_packet_money;
    }

    public void setRed_packet_money(String red_packet_money) {
        this.red_packet_money = red_packet_money;
    }
}
