/*
 * Holds one prayer-time label, such as "Öğle", and its time text.
 */
package com.belverex.kanalahaber;

public class TimeHolder {

	public String part;
	public String time;
	
	public TimeHolder(String part , String time) {
		this.part = part;
		this.time = time;
	}
}
