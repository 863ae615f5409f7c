/**
 * This is a coverage mask with one byte per pixel, stored row by row with width as the stride. The
 * triangle fills set covered bytes to 1 and the clear methods set every byte back to 0.
 * The grounds hand it out as a tile's shadow raster; adding masks into the shadow buffer counts how
 * many shapes cover each point. The array is kept between uses and only reallocated when a larger
 * mask is asked for.
 */
public class ByteRasterMask extends TerrainTile {
    /**
     * One byte per pixel: the pixel at row r, column c is at r * width + c. Only the constructor
     * allocates it, so any bounds set later must satisfy width * height <= buffer.length.
     */
    byte[] buffer;
    /**
     * Row stride for every fill. Each triangle method multiplies its first row by it and adds it
     * once per row. It is 0 until a bounds setter runs.
     */
    int width;
    /**
     * Written by the bounds setters. The fill methods never compare rows against it, so callers
     * keep triangles within height rows.
     */
    int height;
    // Position of the raster's first pixel relative to the point it is drawn at.
    int originX;
    /**
     * Written together with originX by the three bounds setters. No fill method reads it.
     */
    int originY;
    /**
     * Number of fractional bits in the 16.16 fixed-point edge positions, so 1.5 pixels is held as
     * 98304 (1.5 × 65536). Shifting right by it floors to a pixel column, also for negative
     * values.
     */
    static final int FIXED_POINT_BITS = 16;

    /**
     * Zeroes the whole array, including bytes past width * height, eight writes per pass.
     */
    void clear() {
        // Starts at -1 because every write pre-increments the index before storing.
        int i = -1;
        // The unrolled loop runs only while at least eight unwritten bytes remain. With length 10
        // it writes indices 0 to 7 and stops at i = 7.
        int end = buffer.length - 8;
        while (i < end) {
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
        }
        // Writes the remaining 0 to 7 bytes. In the length-10 case that is indices 8 and 9. A
        // zero-length array writes nothing, since -1 < -1 fails.
        while (i < buffer.length - 1) {
            buffer[++i] = 0;
        }
    }

    /**
     * Takes two corners, the second exclusive: (2, 3, 10, 7) gives origin (2, 3), width 8 and
     * height 4. The array is not touched, so check capacity before filling with the new stride.
     */
    void setBounds(int x1, int y1, int x2, int y2) {
        originX = x1;
        originY = y1;
        width = x2 - x1;
        height = y2 - y1;
    }

    /**
     * True when the allocated array can hold w * h bytes. A 64-byte buffer accepts 8 × 8 but not 9
     * × 8. A zero w or h always passes.
     */
    boolean hasCapacity(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * The third and fourth arguments act as end coordinates, not sizes: width becomes clipW -
     * clipX and height becomes clipH - clipY, exactly as in setBounds.
     */
    void setClipBounds(int clipX, int clipY, int clipW, int clipH) {
        originX = clipX;
        originY = clipY;
        width = clipW - clipX;
        height = clipH - clipY;
    }

    // Marks the triangle's rows in the mask; edges are stepped in 16.16 fixed point.
    void fillTriangle(int y0, int y1, int y2,
                      int x0, int x1, int x2) {
        // k2 is the slope of the edge from vertex 0 to vertex 1 in 16.16 x-units per row. It stays
        // 0 for a flat edge so nothing divides by zero. For x 0→4 over 2 rows it is 131072 (2.0).
        // The x difference must fit in ±32767 for the shift to stay within an int.
        int k2 = 0;
        if (y1 != y0) {
            k2 = ((x1 - x0) << FIXED_POINT_BITS) / (y1 - y0);
        }
        // l2 is the slope of the edge from vertex 1 to vertex 2, computed the same way.
        int l2 = 0;
        if (y2 != y1) {
            l2 = ((x2 - x1) << FIXED_POINT_BITS) / (y2 - y1);
        }
        // i3 is the slope of the edge between vertex 2 and vertex 0. (x0 - x2) / (y0 - y2) equals
        // (x2 - x0) / (y2 - y0), so it is also the step when walking down from vertex 0 towards
        // vertex 2.
        int i3 = 0;
        if (y2 != y0) {
            i3 = ((x0 - x2) << FIXED_POINT_BITS) / (y0 - y2);
        }
        // Picks the top vertex, preferring vertex 0 on ties and then vertex 1. Each top-vertex
        // case then splits on which remaining vertex is the middle one, covering all six vertical
        // orders.
        if (y0 <= y1 && y0 <= y2) {
            if (y1 < y2) {
                // Order 0, 1, 2: x2 follows the long edge 0→2 and x0 follows 0→1, both starting at
                // vertex 0. Example: y = (0, 2, 4) and x = (0, 4, 0) give k2 = 131072, l2 =
                // -131072 and i3 = 0.
                x2 = x0 <<= FIXED_POINT_BITS;
                // Clips the top to row 0. Since y0 is negative, subtracting slope × y0 moves each
                // edge down to row 0: with y0 = -3 and k2 = 2.0, x0 grows by 6.0.
                if (y0 < 0) {
                    x2 -= i3 * y0;
                    x0 -= k2 * y0;
                    y0 = 0;
                }
                // x1 starts the lower short edge 1→2 at vertex 1. It is moved to row 0 if vertex 1
                // is above it; otherwise the first loop stops exactly at vertex 1's row.
                x1 <<= FIXED_POINT_BITS;
                if (y1 < 0) {
                    x1 -= l2 * y1;
                    y1 = 0;
                }
                // The long edge lies left when its slope is smaller. With a flat top the upper
                // loop draws nothing, so the test compares it with the 1→2 edge instead. In the
                // example, 0 < 131072 picks this branch, with spans from x2 to x0.
                if ((y0 != y1 && i3 < k2) || (y0 == y1 && i3 > l2)) {
                    // Turns the vertex rows into row counts, bottom first, so y1 is still a row
                    // when y2 subtracts it. y0 then becomes the byte offset of its row.
                    y2 -= y1;
                    y1 -= y0;
                    y0 *= width;
                    // Upper half, rows y0 up to y1 - 1. In the example, row 0 spans [0, 0), which
                    // is empty, and row 1 spans [0, 2).
                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                        x2 += i3;
                        x0 += k2;
                        y0 += width;
                    }

                    // Lower half. In the example, row 2 fills columns 0 to 3 and row 3 fills 0 to
                    // 1. The last vertex's row is never drawn, so the triangle covers y2 - y0
                    // rows.
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                        x2 += i3;
                        x1 += l2;
                        y0 += width;
                    }

                    return;
                }
                // Mirror case: the short edges are left of the long edge, so spans run from x0
                // (and later x1) to x2.
                y2 -= y1;
                y1 -= y0;
                y0 *= width;
                while (--y1 >= 0) {
                    fillSpan(buffer, y0, 0, x0 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                    x2 += i3;
                    x0 += k2;
                    y0 += width;
                }

                while (--y2 >= 0) {
                    fillSpan(buffer, y0, 0, x1 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                    x2 += i3;
                    x1 += l2;
                    y0 += width;
                }

                return;
            }
            // Order 0, 2, 1: the long edge is now 0→1, tracked by x0 with k2. x1 follows the upper
            // short edge 0→2 with i3.
            x1 = x0 <<= FIXED_POINT_BITS;
            if (y0 < 0) {
                x1 -= i3 * y0;
                x0 -= k2 * y0;
                y0 = 0;
            }
            // x2 starts the lower short edge 2→1 at vertex 2, clipped to row 0 when vertex 2 is
            // above it.
            x2 <<= FIXED_POINT_BITS;
            if (y2 < 0) {
                x2 -= l2 * y2;
                y2 = 0;
            }
            // The upper short edge is left when i3 < k2. For a flat top (y0 == y2), the 2→1 edge
            // is left of the long edge when l2 > k2, and the upper loop is empty.
            if ((y0 != y2 && i3 < k2) || (y0 == y2 && l2 > k2)) {
                // y1 becomes the row count from vertex 2 to vertex 1, and y2 the count from vertex
                // 0 to vertex 2.
                y1 -= y2;
                y2 -= y0;
                y0 *= width;
                while (--y2 >= 0) {
                    fillSpan(buffer, y0, 0, x1 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                    x1 += i3;
                    x0 += k2;
                    y0 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y0, 0, x2 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                    x2 += l2;
                    x0 += k2;
                    y0 += width;
                }

                return;
            }
            // Mirror of the case above: spans start on the long edge x0.
            y1 -= y2;
            y2 -= y0;
            y0 *= width;
            while (--y2 >= 0) {
                fillSpan(buffer, y0, 0, x0 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                x1 += i3;
                x0 += k2;
                y0 += width;
            }

            while (--y1 >= 0) {
                fillSpan(buffer, y0, 0, x0 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                x2 += l2;
                x0 += k2;
                y0 += width;
            }

            return;
        }
        // Vertex 1 is on top here, strictly above vertex 0, because a tie with y0 takes the first
        // branch. Vertex 1 may still tie with vertex 2.
        if (y1 <= y2) {
            if (y2 < y0) {
                // Order 1, 2, 0: x0 follows the long edge 1→0 with k2, which is the same line's
                // slope read downward. x1 follows 1→2 with l2.
                x0 = x1 <<= FIXED_POINT_BITS;
                if (y1 < 0) {
                    x0 -= k2 * y1;
                    x1 -= l2 * y1;
                    y1 = 0;
                }
                x2 <<= FIXED_POINT_BITS;
                if (y2 < 0) {
                    x2 -= i3 * y2;
                    y2 = 0;
                }
                // The flat-top case appears here because y1 may equal y2. The 1→0 edge is then
                // left when its slope exceeds i3, the slope of the lower edge 2→0.
                if ((y1 != y2 && k2 < l2) || (y1 == y2 && k2 > i3)) {
                    y0 -= y2;
                    y2 -= y1;
                    y1 *= width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                        x0 += k2;
                        x1 += l2;
                        y1 += width;
                    }

                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                        x0 += k2;
                        x2 += i3;
                        y1 += width;
                    }

                    return;
                }
                // Mirror: the 1→2 edge and then the 2→0 edge lie left of the long edge.
                y0 -= y2;
                y2 -= y1;
                y1 *= width;
                while (--y2 >= 0) {
                    fillSpan(buffer, y1, 0, x1 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                    x0 += k2;
                    x1 += l2;
                    y1 += width;
                }

                while (--y0 >= 0) {
                    fillSpan(buffer, y1, 0, x2 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                    x0 += k2;
                    x2 += i3;
                    y1 += width;
                }

                return;
            }
            // Order 1, 0, 2: the long edge is 1→2, held in x1 with l2. x2 follows 1→0 with k2, and
            // x0 takes over at vertex 0 with i3.
            x2 = x1 <<= FIXED_POINT_BITS;
            if (y1 < 0) {
                x2 -= k2 * y1;
                x1 -= l2 * y1;
                y1 = 0;
            }
            x0 <<= FIXED_POINT_BITS;
            if (y0 < 0) {
                x0 -= i3 * y0;
                y0 = 0;
            }
            // y1 < y0 here, so the upper part always has rows and a plain slope comparison is
            // enough; no flat-top test is needed.
            if (k2 < l2) {
                y2 -= y0;
                y0 -= y1;
                y1 *= width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y1, 0, x2 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                    x2 += k2;
                    x1 += l2;
                    y1 += width;
                }

                while (--y2 >= 0) {
                    fillSpan(buffer, y1, 0, x0 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                    x0 += i3;
                    x1 += l2;
                    y1 += width;
                }

                return;
            }
            // Mirror: the long edge x1 is the left end of each span.
            y2 -= y0;
            y0 -= y1;
            y1 *= width;
            while (--y0 >= 0) {
                fillSpan(buffer, y1, 0, x1 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                x2 += k2;
                x1 += l2;
                y1 += width;
            }

            while (--y2 >= 0) {
                fillSpan(buffer, y1, 0, x1 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                x0 += i3;
                x1 += l2;
                y1 += width;
            }

            return;
        }
        // Vertex 2 is strictly above both others, order 2, 0, 1. x1 follows the long edge 2→1 with
        // l2, and x2 follows 2→0 with i3.
        if (y0 < y1) {
            x1 = x2 <<= FIXED_POINT_BITS;
            if (y2 < 0) {
                x1 -= l2 * y2;
                x2 -= i3 * y2;
                y2 = 0;
            }
            x0 <<= FIXED_POINT_BITS;
            if (y0 < 0) {
                x0 -= k2 * y0;
                y0 = 0;
            }
            // With vertex 2 strictly on top the upper part always has rows, so only the slopes l2
            // and i3 decide the sides.
            if (l2 < i3) {
                y1 -= y0;
                y0 -= y2;
                y2 *= width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                    x1 += l2;
                    x2 += i3;
                    y2 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
                    x1 += l2;
                    x0 += k2;
                    y2 += width;
                }

                return;
            }
            // Mirror: spans start at the short edges x2, then x0.
            y1 -= y0;
            y0 -= y2;
            y2 *= width;
            while (--y0 >= 0) {
                fillSpan(buffer, y2, 0, x2 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                x1 += l2;
                x2 += i3;
                y2 += width;
            }

            while (--y1 >= 0) {
                fillSpan(buffer, y2, 0, x0 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
                x1 += l2;
                x0 += k2;
                y2 += width;
            }

            return;
        }
        // Order 2, 1, 0 (y1 <= y0): x2 follows the long edge 2→0 with i3, x0 follows 2→1 with l2,
        // and x1 follows 1→0 with k2.
        x0 = x2 <<= FIXED_POINT_BITS;
        if (y2 < 0) {
            x0 -= l2 * y2;
            x2 -= i3 * y2;
            y2 = 0;
        }
        x1 <<= FIXED_POINT_BITS;
        if (y1 < 0) {
            x1 -= k2 * y1;
            y1 = 0;
        }
        if (l2 < i3) {
            y0 -= y1;
            y1 -= y2;
            y2 *= width;
            while (--y1 >= 0) {
                fillSpan(buffer, y2, 0, x0 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                x0 += l2;
                x2 += i3;
                y2 += width;
            }

            while (--y0 >= 0) {
                fillSpan(buffer, y2, 0, x1 >> FIXED_POINT_BITS, x2 >> FIXED_POINT_BITS);
                x1 += k2;
                x2 += i3;
                y2 += width;
            }

            return;
        }
        // Mirror: the long edge x2 is on the left throughout.
        y0 -= y1;
        y1 -= y2;
        y2 *= width;
        while (--y1 >= 0) {
            fillSpan(buffer, y2, 0, x2 >> FIXED_POINT_BITS, x0 >> FIXED_POINT_BITS);
            x0 += l2;
            x2 += i3;
            y2 += width;
        }

        while (--y0 >= 0) {
            fillSpan(buffer, y2, 0, x2 >> FIXED_POINT_BITS, x1 >> FIXED_POINT_BITS);
            x1 += k2;
            x2 += i3;
            y2 += width;
        }

    }

    // Sets the bytes from pos + start up to pos + end to 1.
    static final void fillSpan(byte[] data, int pos, int shift, int start, int end) {
        // The range is half-open: start >= end writes nothing, and byte pos + end is never
        // touched.
        if (start < end) {
            pos = pos + start;
            // The passed shift value is ignored; the variable is reused as a loop counter. A
            // 7-pixel span runs one block of four (7 >> 2) and then three single writes (7 & 3).
            shift = (end - start) >> 2;
            while (--shift >= 0) {
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
            }
            shift = (end - start) & 3;
            while (--shift >= 0) {
                data[pos++] = 1;
            }
        }
    }

    /**
     * Same effect as setBounds: right and bottom are exclusive ends, and the width is the stride
     * for later fills.
     */
    void setViewBounds(int left, int top, int right, int bottom) {
        originX = left;
        originY = top;
        width = right - left;
        height = bottom - top;
    }

    /**
     * Same case split, clipping and span order as fillTriangle, written with if/else instead of
     * early returns. The names stand as follows: mid is the slope of edge 0→1, bot of edge 1→2 and
     * top of edge 2→0, all in 16.16.
     */
    void rasterizeTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
        // Stays 0 for a flat 0→1 edge so the division is skipped.
        int mid = 0;
        if (y1 != y0) {
            mid = ((x1 - x0) << 16) / (y1 - y0);
        }
        int bot = 0;
        if (y2 != y1) {
            bot = ((x2 - x1) << 16) / (y2 - y1);
        }
        // Like i3, the sign convention makes this also the downward step from vertex 0 to vertex
        // 2.
        int top = 0;
        if (y2 != y0) {
            top = ((x0 - x2) << 16) / (y0 - y2);
        }
        if (y0 <= y1 && y0 <= y2) { // y0 is the top vertex
            if (y1 < y2) {
                // x2 follows the long edge 0→2 using top, and x0 follows 0→1 using mid.
                x2 = x0 <<= 16;
                // A negative y0 pushes both edges down to row 0 by slope × -y0 before drawing.
                if (y0 < 0) {
                    x2 -= top * y0;
                    x0 -= mid * y0;
                    y0 = 0;
                }
                x1 <<= 16;
                if (y1 < 0) {
                    x1 -= bot * y1;
                    y1 = 0;
                }
                // Flat top: the upper loop is empty, so the long edge is compared with the 1→2
                // edge (bot).
                if ((y0 != y1 && top < mid) || (y0 == y1 && top > bot)) {
                    y2 -= y1;
                    y1 -= y0;
                    y0 = y0 * width;
                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
                        x2 += top;
                        x0 += mid;
                        y0 += width;
                    }
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x1 >> 16);
                        x2 += top;
                        x1 += bot;
                        y0 += width;
                    }

                } else {
                    y2 -= y1;
                    y1 -= y0;
                    y0 = y0 * width;
                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
                        x2 += top;
                        x0 += mid;
                        y0 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x1 >> 16, x2 >> 16);
                        x2 += top;
                        x1 += bot;
                        y0 += width;
                    }

                }
            } else {
                // Vertex 2 is the middle: the long edge is 0→1 in x0, and x1 follows 0→2 with top.
                x1 = x0 <<= 16;
                if (y0 < 0) {
                    x1 -= top * y0;
                    x0 -= mid * y0;
                    y0 = 0;
                }
                x2 <<= 16;
                if (y2 < 0) {
                    x2 -= bot * y2;
                    y2 = 0;
                }
                // When y0 == y2, the side is decided by whether the 2→1 edge's slope exceeds the
                // long edge's.
                if ((y0 != y2 && top < mid) || (y0 == y2 && bot > mid)) {
                    y1 -= y2;
                    y2 -= y0;
                    y0 = y0 * width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x1 >> 16, x0 >> 16);
                        x1 += top;
                        x0 += mid;
                        y0 += width;
                    }

                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
                        x2 += bot;
                        x0 += mid;
                        y0 += width;
                    }

                } else {
                    y1 -= y2;
                    y2 -= y0;
                    y0 = y0 * width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x1 >> 16);
                        x1 += top;
                        x0 += mid;
                        y0 += width;
                    }

                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
                        x2 += bot;
                        x0 += mid;
                        y0 += width;
                    }

                }
            }
        } else if (y1 <= y2) { // y1 is the top vertex
            if (y2 < y0) {
                // Order 1, 2, 0: x0 follows the long edge 1→0 with mid, and x1 follows 1→2 with
                // bot.
                x0 = x1 <<= 16;
                if (y1 < 0) {
                    x0 -= mid * y1;
                    x1 -= bot * y1;
                    y1 = 0;
                }
                x2 <<= 16;
                if (y2 < 0) {
                    x2 -= top * y2;
                    y2 = 0;
                }
                // A flat top is possible here since y1 may equal y2. The long edge is then
                // compared with the 2→0 edge (top).
                if ((y1 != y2 && mid < bot) || (y1 == y2 && mid > top)) {
                    y0 -= y2;
                    y2 -= y1;
                    y1 = y1 * width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
                        x0 += mid;
                        x1 += bot;
                        y1 += width;
                    }

                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x2 >> 16);
                        x0 += mid;
                        x2 += top;
                        y1 += width;
                    }

                } else {
                    y0 -= y2;
                    y2 -= y1;
                    y1 = y1 * width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
                        x0 += mid;
                        x1 += bot;
                        y1 += width;
                    }

                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x2 >> 16, x0 >> 16);
                        x0 += mid;
                        x2 += top;
                        y1 += width;
                    }

                }
            } else {
                // Order 1, 0, 2: the long edge 1→2 is in x1. y1 is strictly above y0, so the upper
                // part is never empty.
                x2 = x1 <<= 16;
                if (y1 < 0) {
                    x2 -= mid * y1;
                    x1 -= bot * y1;
                    y1 = 0;
                }
                x0 <<= 16;
                if (y0 < 0) {
                    x0 -= top * y0;
                    y0 = 0;
                }
                // No flat-top test is needed because vertex 1 is strictly above vertex 0 in this
                // branch.
                if (mid < bot) {
                    y2 -= y0;
                    y0 -= y1;
                    y1 = y1 * width;
                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x2 >> 16, x1 >> 16);
                        x2 += mid;
                        x1 += bot;
                        y1 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
                        x0 += top;
                        x1 += bot;
                        y1 += width;
                    }

                } else {
                    y2 -= y0;
                    y0 -= y1;
                    y1 = y1 * width;
                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x2 >> 16);
                        x2 += mid;
                        x1 += bot;
                        y1 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
                        x0 += top;
                        x1 += bot;
                        y1 += width;
                    }

                }
            }
        } else if (y0 < y1) { // y2 is the top vertex, y0 the middle one
            // Vertex 2 is strictly on top. x1 follows the long edge 2→1 with bot, and x2 follows
            // 2→0 with top until vertex 0.
            x1 = x2 <<= 16;
            if (y2 < 0) {
                x1 -= bot * y2;
                x2 -= top * y2;
                y2 = 0;
            }
            x0 <<= 16;
            if (y0 < 0) {
                x0 -= mid * y0;
                y0 = 0;
            }
            // The long edge is on the left when its slope is smaller than the 2→0 edge's.
            if (bot < top) {
                y1 -= y0;
                y0 -= y2;
                y2 = y2 * width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
                    x1 += bot;
                    x2 += top;
                    y2 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x0 >> 16);
                    x1 += bot;
                    x0 += mid;
                    y2 += width;
                }

            } else {
                y1 -= y0;
                y0 -= y2;
                y2 = y2 * width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
                    x1 += bot;
                    x2 += top;
                    y2 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x0 >> 16, x1 >> 16);
                    x1 += bot;
                    x0 += mid;
                    y2 += width;
                }

            }
        } else { // y2 is the top vertex, y1 the middle one
            // Order 2, 1, 0: x2 follows the long edge 2→0 with top, x0 follows 2→1 with bot, and
            // then x1 follows 1→0 with mid.
            x0 = x2 <<= 16;
            if (y2 < 0) {
                x0 -= bot * y2;
                x2 -= top * y2;
                y2 = 0;
            }
            x1 <<= 16;
            if (y1 < 0) {
                x1 -= mid * y1;
                y1 = 0;
            }
            // bot < top puts the short edges on the left, so spans run from x0 (then x1) to the
            // long edge x2.
            if (bot < top) {
                y0 -= y1;
                y1 -= y2;
                y2 = y2 * width;
                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x0 >> 16, x2 >> 16);
                    x0 += bot;
                    x2 += top;
                    y2 += width;
                }

                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
                    x1 += mid;
                    x2 += top;
                    y2 += width;
                }

            } else {
                y0 -= y1;
                y1 -= y2;
                y2 = y2 * width;
                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x0 >> 16);
                    x0 += bot;
                    x2 += top;
                    y2 += width;
                }

                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
                    x1 += mid;
                    x2 += top;
                    y2 += width;
                }

            }
        }
    }

    boolean hasRoom(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * Allocates w × h bytes once. Bounds and stride stay 0 until a bounds setter is called. The
     * renderer argument is not stored. A negative product makes the array allocation throw.
     */
    ByteRasterMask(HardwareRenderer renderer, int w, int h) {
        buffer = new byte[w * h];
    }

    /**
     * Writes the same half-open run of 1s as fillSpan, four bytes per pass and then the remainder.
     */
    static final void fillSpanCopy(byte[] data, int pos, int shift, int start, int end) {
        if (start < end) {
            pos = pos + start;
            shift = (end - start) >> 2;
            while (--shift >= 0) {
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
            }
            shift = (end - start) & 3;
            while (--shift >= 0) {
                data[pos++] = 1;
            }
        }
    }

    /**
     * Same test as hasCapacity: whether w × h bytes fit in the allocated array.
     */
    boolean hasSpace(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * True when a w × h mask fits in the existing array without a new allocation.
     */
    boolean fitsWithin(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * Compares the requested area with buffer.length; for example, 100 bytes hold 10 × 10 but not
     * 11 × 10.
     */
    boolean canHoldArea(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * Zeroes every byte in eight-write passes and then a tail loop, exactly as clear does.
     */
    void clearBuffer() {
        int i = -1;
        int end = buffer.length - 8;
        while (i < end) {
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
        }
        while (i < buffer.length - 1) {
            buffer[++i] = 0;
        }
    }

    /**
     * Same zeroing as clear. Bytes beyond the current width × height are cleared too.
     */
    void zeroBuffer() {
        int i = -1;
        int end = buffer.length - 8;
        while (i < end) {
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
            buffer[++i] = 0;
        }
        while (i < buffer.length - 1) {
            buffer[++i] = 0;
        }
    }

    /**
     * Same algorithm as fillTriangle. slopeL is edge 0→1, slopeR is edge 1→2 and slopeM is edge
     * 2→0, each a 16.16 x step per row that stays 0 for horizontal edges.
     */
    void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
        int slopeL = 0;
        if (y1 != y0) {
            slopeL = ((x1 - x0) << 16) / (y1 - y0);
        }
        int slopeR = 0;
        if (y2 != y1) {
            slopeR = ((x2 - x1) << 16) / (y2 - y1);
        }
        int slopeM = 0;
        if (y2 != y0) {
            slopeM = ((x0 - x2) << 16) / (y0 - y2);
        }
        // The first branch takes vertex 0 as top on any tie, so later branches see their top
        // vertex strictly above vertex 0.
        if (y0 <= y1 && y0 <= y2) {
            if (y1 < y2) {
                // x2 starts on the long edge 0→2 and x0 on 0→1, both at vertex 0's x in 16.16.
                x2 = x0 <<= 16;
                if (y0 < 0) {
                    x2 -= slopeM * y0;
                    x0 -= slopeL * y0;
                    y0 = 0;
                }
                x1 <<= 16;
                if (y1 < 0) {
                    x1 -= slopeR * y1;
                    y1 = 0;
                }
                // Non-flat top: compare the long edge with 0→1. Flat top (y0 == y1): compare it
                // with 1→2, since the upper loop draws no rows.
                if ((y0 != y1 && slopeM < slopeL) || (y0 == y1 && slopeM > slopeR)) {
                    y2 -= y1;
                    y1 -= y0;
                    y0 *= width;
                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
                        x2 += slopeM;
                        x0 += slopeL;
                        y0 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x1 >> 16);
                        x2 += slopeM;
                        x1 += slopeR;
                        y0 += width;
                    }

                } else {
                    y2 -= y1;
                    y1 -= y0;
                    y0 *= width;
                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
                        x2 += slopeM;
                        x0 += slopeL;
                        y0 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x1 >> 16, x2 >> 16);
                        x2 += slopeM;
                        x1 += slopeR;
                        y0 += width;
                    }

                }
            } else {
                // Vertex 2 is the middle: x0 carries the long edge 0→1 and x1 the upper short edge
                // 0→2.
                x1 = x0 <<= 16;
                if (y0 < 0) {
                    x1 -= slopeM * y0;
                    x0 -= slopeL * y0;
                    y0 = 0;
                }
                x2 <<= 16;
                if (y2 < 0) {
                    x2 -= slopeR * y2;
                    y2 = 0;
                }
                // For a flat top at y0 == y2, a 2→1 slope greater than the long edge's puts the
                // short edge on the left.
                if ((y0 != y2 && slopeM < slopeL) || (y0 == y2 && slopeR > slopeL)) {
                    y1 -= y2;
                    y2 -= y0;
                    y0 *= width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x1 >> 16, x0 >> 16);
                        x1 += slopeM;
                        x0 += slopeL;
                        y0 += width;
                    }

                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
                        x2 += slopeR;
                        x0 += slopeL;
                        y0 += width;
                    }

                } else {
                    y1 -= y2;
                    y2 -= y0;
                    y0 *= width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x1 >> 16);
                        x1 += slopeM;
                        x0 += slopeL;
                        y0 += width;
                    }

                    while (--y1 >= 0) {
                        fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
                        x2 += slopeR;
                        x0 += slopeL;
                        y0 += width;
                    }

                }
            }
        } else if (y1 <= y2) {
            if (y2 < y0) {
                // Order 1, 2, 0: x0 follows 1→0 with slopeL, x1 follows 1→2 with slopeR, and x2
                // takes over at vertex 2.
                x0 = x1 <<= 16;
                if (y1 < 0) {
                    x0 -= slopeL * y1;
                    x1 -= slopeR * y1;
                    y1 = 0;
                }
                x2 <<= 16;
                if (y2 < 0) {
                    x2 -= slopeM * y2;
                    y2 = 0;
                }
                // y1 may equal y2 here, so a flat-top comparison against slopeM is included.
                if ((y1 != y2 && slopeL < slopeR) || (y1 == y2 && slopeL > slopeM)) {
                    y0 -= y2;
                    y2 -= y1;
                    y1 *= width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
                        x0 += slopeL;
                        x1 += slopeR;
                        y1 += width;
                    }

                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x2 >> 16);
                        x0 += slopeL;
                        x2 += slopeM;
                        y1 += width;
                    }

                } else {
                    y0 -= y2;
                    y2 -= y1;
                    y1 *= width;
                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
                        x0 += slopeL;
                        x1 += slopeR;
                        y1 += width;
                    }

                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x2 >> 16, x0 >> 16);
                        x0 += slopeL;
                        x2 += slopeM;
                        y1 += width;
                    }

                }
            } else {
                // Order 1, 0, 2: x1 follows the long edge 1→2, x2 follows 1→0, and x0 continues
                // from vertex 0 with slopeM.
                x2 = x1 <<= 16;
                if (y1 < 0) {
                    x2 -= slopeL * y1;
                    x1 -= slopeR * y1;
                    y1 = 0;
                }
                x0 <<= 16;
                if (y0 < 0) {
                    x0 -= slopeM * y0;
                    y0 = 0;
                }
                // Vertex 1 is strictly above vertex 0 here, so only the slopes of the two edges
                // leaving vertex 1 are compared.
                if (slopeL < slopeR) {
                    y2 -= y0;
                    y0 -= y1;
                    y1 *= width;
                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x2 >> 16, x1 >> 16);
                        x2 += slopeL;
                        x1 += slopeR;
                        y1 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
                        x0 += slopeM;
                        x1 += slopeR;
                        y1 += width;
                    }

                } else {
                    y2 -= y0;
                    y0 -= y1;
                    y1 *= width;
                    while (--y0 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x2 >> 16);
                        x2 += slopeL;
                        x1 += slopeR;
                        y1 += width;
                    }

                    while (--y2 >= 0) {
                        fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
                        x0 += slopeM;
                        x1 += slopeR;
                        y1 += width;
                    }

                }
            }
        } else if (y0 < y1) {
            // Vertex 2 is strictly on top, order 2, 0, 1. x1 follows the long edge 2→1, and x2
            // follows 2→0 until vertex 0's row.
            x1 = x2 <<= 16;
            if (y2 < 0) {
                x1 -= slopeR * y2;
                x2 -= slopeM * y2;
                y2 = 0;
            }
            x0 <<= 16;
            if (y0 < 0) {
                x0 -= slopeL * y0;
                y0 = 0;
            }
            // A smaller long-edge slope puts x1 on the left for both halves.
            if (slopeR < slopeM) {
                y1 -= y0;
                y0 -= y2;
                y2 *= width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
                    x1 += slopeR;
                    x2 += slopeM;
                    y2 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x0 >> 16);
                    x1 += slopeR;
                    x0 += slopeL;
                    y2 += width;
                }

            } else {
                y1 -= y0;
                y0 -= y2;
                y2 *= width;
                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
                    x1 += slopeR;
                    x2 += slopeM;
                    y2 += width;
                }

                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x0 >> 16, x1 >> 16);
                    x1 += slopeR;
                    x0 += slopeL;
                    y2 += width;
                }

            }
        } else {
            // Order 2, 1, 0: x2 follows the long edge 2→0, x0 follows 2→1, and x1 continues from
            // vertex 1 with slopeL.
            x0 = x2 <<= 16;
            if (y2 < 0) {
                x0 -= slopeR * y2;
                x2 -= slopeM * y2;
                y2 = 0;
            }
            x1 <<= 16;
            if (y1 < 0) {
                x1 -= slopeL * y1;
                y1 = 0;
            }
            // slopeR < slopeM puts the short edges on the left, so every span ends on the long
            // edge x2.
            if (slopeR < slopeM) {
                y0 -= y1;
                y1 -= y2;
                y2 *= width;
                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x0 >> 16, x2 >> 16);
                    x0 += slopeR;
                    x2 += slopeM;
                    y2 += width;
                }

                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
                    x1 += slopeL;
                    x2 += slopeM;
                    y2 += width;
                }

            } else {
                y0 -= y1;
                y1 -= y2;
                y2 *= width;
                while (--y1 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x0 >> 16);
                    x0 += slopeR;
                    x2 += slopeM;
                    y2 += width;
                }

                while (--y0 >= 0) {
                    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
                    x1 += slopeL;
                    x2 += slopeM;
                    y2 += width;
                }

            }
        }
    }

    /**
     * Whether the array already holds w × h bytes. Use it before a bounds setter raises the stride
     * or the row count.
     */
    boolean hasCapacityFor(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * Same capacity test as hasCapacity; a zero or negative dimension always passes.
     */
    boolean hasAreaFor(int w, int h) {
        if (buffer.length >= w * h) {
            return (true);
        }
        return (false);
    }

    /**
     * Same half-open fill as fillSpan; the shift argument is overwritten and used only as a
     * counter.
     */
    static final void fillSpanFast(byte[] data, int pos, int shift, int start, int end) {
        if (start < end) {
            pos = pos + start;
            shift = (end - start) >> 2;
            while (--shift >= 0) {
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
            }
            shift = (end - start) & 3;
            while (--shift >= 0) {
                data[pos++] = 1;
            }
        }
    }

    /**
     * Same as fillSpan. A span of 9 runs two blocks of four and then one single write.
     */
    static final void fillSpanAlt(byte[] data, int pos, int shift, int start, int end) {
        if (start < end) {
            pos = pos + start;
            shift = (end - start) >> 2;
            while (--shift >= 0) {
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
                data[pos++] = 1;
            }
            shift = (end - start) & 3;
            while (--shift >= 0) {
                data[pos++] = 1;
            }
        }
    }

}
