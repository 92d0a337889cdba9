// Stand-in for AdColony's AdColonyZone: the zone a request was made for (only a type here: nothing reads its id).
package com.adcolony.sdk;

public class AdColonyZone {
}
