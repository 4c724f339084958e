/*
 * Three public ints plus two static helpers: a four-table byte substitution and in-place reversal
 * of an int array.
 */
package io.unico.sdk.capture;

public class TableCipher {
	public int valueA;
	public int valueB;
	public int valueC;

	/**
	 * Returns ((t0 + t1) xor t2) + t3, where each table is indexed by one byte of input from high
	 * to low, and the sums wrap on overflow.
	 */
	public static int substitute(int input) {
	    int[][] table = CipherTables.current.substitutionTables;
	    return (table[0][(input >>> 24) & 0xff]
	            +  table[1][(input >>> 16) & 0xff]
	            ^  table[2][(input >>> 8) & 0xff]) 
	            +  table[3][input & 0xff];
	}
	
	/**
	 * Swaps pairs from both ends inward, leaving the middle element of an odd-length array in
	 * place.
	 */
	public static void reverseArray(int mixer[]) { 
	    int temp;     
	    for (int i = 0; i < mixer.length / 2; i++) { 
	        temp = mixer[i]; 
	        mixer[i] = mixer[mixer.length - i - 1]; 
	        mixer[mixer.length - i - 1] = temp; 
	    } 
	}
}
