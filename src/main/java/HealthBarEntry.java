/**
 * One change of an actor's health bar: the cycle it starts on, the cycles it takes to slide from
 * its start width to its end width, and the two widths (out of 255). The fields are stored
 * encoded; the draw code reads startTime * -295708883, span * -346628771, x (the end width) *
 * -1054195137 and y (the start width) * 1013371889.
 */
public class HealthBarEntry extends Node {
   int startTime;
   int span;
   int x;
   int y;
}
