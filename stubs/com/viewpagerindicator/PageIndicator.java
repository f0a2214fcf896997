// Stand-in for PageIndicator of the ViewPagerIndicator library (not had here): only the type is used.
package com.viewpagerindicator;

public interface PageIndicator {
}
