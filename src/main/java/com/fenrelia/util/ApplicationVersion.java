/*
 * Holds an immutable three-part version number (major, minor, update) and orders versions
 * numerically part by part. Instances are built only through the static factory. Equality, hashing
 * and comparison all use the same three integers, so equal versions hash alike and compare as
 * zero.
 */
package com.fenrelia.util;

import java.util.Comparator;

public class ApplicationVersion implements Comparator<ApplicationVersion>{

	private int MAJOR_RELEASE;
	private int MINOR_RELEASE;
	private int UPDATE_RELEASE;
	private String release_separator = ".";
	
	private ApplicationVersion( int major, int minor, int update ){
		this.MAJOR_RELEASE = major;
		this.MINOR_RELEASE = minor;
		this.UPDATE_RELEASE = update;
	}
	
	public static ApplicationVersion newInstance( int major, int minor, int update ){
		return new ApplicationVersion( major, minor, update );
	}
	
	public int getMajorRelease(){
		return MAJOR_RELEASE;
	}
	
	public int getMinorRelease(){
		return MINOR_RELEASE;
	}
	
	public int getUpdateRelease(){
		return UPDATE_RELEASE;
	}
	
	@Override
	public String toString(){
		// Renders 1, 2, 3 as "1.2.3".
		return MAJOR_RELEASE + release_separator + MINOR_RELEASE + release_separator + UPDATE_RELEASE;
	}
	
	@Override
	public boolean equals( Object obj ){
		if( obj instanceof ApplicationVersion ){
			ApplicationVersion other = (ApplicationVersion) obj;
			return other.MAJOR_RELEASE == this.MAJOR_RELEASE && other.MINOR_RELEASE == MINOR_RELEASE && other.UPDATE_RELEASE == UPDATE_RELEASE;
		} 
		else
			return false;
	}
	
	@Override
	public int hashCode(){
		// Equal triples give equal dotted strings, which keeps this consistent with equals.
		return new String( MAJOR_RELEASE + "." + MINOR_RELEASE + "." + UPDATE_RELEASE ).hashCode();
	}

	/**
	 * Works on its two arguments only and ignores this instance, so any version can serve as the
	 * Comparator. The first differing part decides the order: comparing 1.2.9 with 1.3.0 finds
	 * equal majors, then minor 2 < 3, and returns -1 without looking at the update.
	 */
	@Override
	public int compare(ApplicationVersion av1, ApplicationVersion av2) {
		if(av1.MAJOR_RELEASE==av2.MAJOR_RELEASE){
			if(av1.MINOR_RELEASE==av2.MINOR_RELEASE){
				if(av1.UPDATE_RELEASE==av2.UPDATE_RELEASE){
					return 0;
				}
				else{
					if(av1.UPDATE_RELEASE<av2.UPDATE_RELEASE) return -1;
					else return 1;
				}
			}
			else{
				if(av1.MINOR_RELEASE<av2.MINOR_RELEASE) return -1;
				else return 1;
			}
		}
		else{
			if(av1.MAJOR_RELEASE<av2.MAJOR_RELEASE) return -1;
			else return 1;
		}
	}

	
}
