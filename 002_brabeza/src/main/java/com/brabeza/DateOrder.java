/*
 * Three orders of day, month and year, held by DateStyle through setDateOrder.
 */
package com.brabeza;

/**
 * The order of day, month and year in a date.
 */
public enum DateOrder {
	DMY,
	MDY,
	YMD
}
