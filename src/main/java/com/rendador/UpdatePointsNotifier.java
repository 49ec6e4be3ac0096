package com.rendador;

public abstract interface UpdatePointsNotifier
{
	public abstract void getUpdatePoints(String pointsUnit, int points);

	public abstract void getUpdatePointsFailed(String error);
}
