/*
 * Callback that receives the points unit and total after a successful request, or the failure
 * text; PointsPollTask calls it from a background thread.
 */
package com.rendador;

public interface UpdatePointsNotifier
{
	public void getUpdatePoints(String pointsUnit, int points);

	public void getUpdatePointsFailed(String error);
}
