package ads.providers;

import java.util.ArrayList;
import java.util.List;

import base.BaseOfferWall;

/**
 * The offer walls in the order activities forward pause and resume to them.
 */
public final class OfferWallProviders {
    public List<BaseOfferWall> entries = new ArrayList<>();
}
