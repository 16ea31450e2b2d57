/*
 * Keeps one set of mark counters for the Cricket scoring segments 15 to 20 and the bull, which the
 * Int-based methods address as segment 25. Darts come in two ways. registerDart reads notation
 * strings, only adds marks, and reports a Boolean worked out from the close flags in a GameState.
 * scoreMarks and scorePoints take a segment and a mark count, turn marks beyond three into points
 * (extra marks times the segment value) and return them with the marks counted; scoreMarks also
 * asks a CloseInfo whether to skip a segment or try to close it. All methods share the counters,
 * and loadFrom or the setters overwrite them, so call those before scoring a restored state.
 */
package app.credentials

import kotlin.text.takeLast

class CricketScore {
	/**
	 * Counters start at zero. Not every path caps them at three, so values above three occur, and
	 * the scoring methods treat such a segment as already past three.
	 */
	private var bullHits = 0
	private var twentyHits = 0
	private var nineteenHits = 0
	private var eighteenHits = 0
	private var seventeenHits = 0
	private var sixteenHits = 0
	private var fifteenHits = 0

	/**
	 * Adds count to the matching counter with no cap and no scoring. A segment other than 15 to 20
	 * or 25 is ignored, and a negative count lowers the counter.
	 */
	fun addHits(segment: Int, count: Int) {
		when (segment) {
			25 -> bullHits += count
			20 -> twentyHits += count
			19 -> nineteenHits += count
			18 -> eighteenHits += count
			17 -> seventeenHits += count
			16 -> sixteenHits += count
			15 -> fifteenHits += count
		}
	}

	/**
	 * Records a single dart against the marks of its Cricket segment.
	 *
	 * - Singles add one mark (S-BULL only while the bull has fewer than three marks).
	 * - Doubles and triples add two or three marks, never taking the segment past three.
	 *
	 * @param dart The dart notation string, such as "20", "D20", "T20", "S-BULL", "D-BULL", etc.
	 * @param criTeamData Team data holding the per-segment close flags (closeFirst through closeSeventh).
	 * @param second True to read the "second" entry of the close flags, else the "first" one.
	 * @return For doubles and triples, false only when the segment's flag is set for this team and the segment
	 *   already had at least two marks (double) or one mark (triple), true otherwise; false for all other darts.
	 */
	fun registerDart(dart: String?, criTeamData: GameState, second: Boolean): Boolean {
		// Picks the key read from the close-flag maps. A missing or null entry is unequal to true,
		// so it counts as unset.
		val team = if (second) "second" else "first"
		var oneExtraPoint = false
		if (dart == null) {
			return oneExtraPoint
		}

		if ("S-BULL" == dart) {
			// Single bull: only counts while below 3 marks
			if (3 > bullHits) {
				bullHits++
			}
			return oneExtraPoint

		} else if ("D-BULL" == dart) {
			// Double bull: two marks, never past three
			oneExtraPoint = criTeamData.closeFirst[team] != true || 2 > bullHits
			if (2 > bullHits) {
				bullHits += 2
				return oneExtraPoint
			} else if (2 == bullHits) {
				bullHits += 1
				return oneExtraPoint
			}
			return oneExtraPoint
		}

		// Get the base number and multiplier
		// E.g. "D20" -> ("D", "20"); "20" -> ("2", "20"); "T20" -> ("T", "20")
		val multiplier = dart.takeLast(2)
		val extraNumber = dart.take(1)

		// Each segment reads its own flag map, and the order is not numeric: closeSecond for 20,
		// closeSixth for 19, closeFourth for 18, closeFifth for 17, closeThird for 16 and
		// closeSeventh for 15, with closeFirst for the bull.
		when (multiplier) {
			"20" -> {
				if ("D" == extraNumber) {
					// Double: two marks, never past three
					oneExtraPoint = criTeamData.closeSecond[team] != true || 2 > twentyHits
					if (2 > twentyHits) {
						twentyHits += 2
						return oneExtraPoint
					} else if (2 == twentyHits) {
						twentyHits += 1
						return oneExtraPoint
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					// At zero marks the triple adds three. Otherwise it fills up to three: 1 mark
					// gets 2 more, 2 gets 1, and 3 or more gets nothing because space is clamped
					// at zero. The result is false only when closeSecond is set and at least one
					// mark was already there.
					oneExtraPoint = !(criTeamData.closeSecond[team] == true && 1 <= twentyHits)
					// Triple: three marks, never past three
					if (1 > twentyHits) {
						twentyHits += 3
						return oneExtraPoint
					} else {
						val space = 3 - twentyHits
						twentyHits += if (space > 0) space else 0
						return oneExtraPoint
					}
				} else {
					// A single adds one mark with no three-mark cap, unlike S-BULL, and then
					// reaches the final return, which gives false.
					twentyHits++
				}
			}

			"19" -> {
				// Same double and triple rules as 20, read against closeSixth, with one return
				// after the counter update.
				if ("D" == extraNumber) {
					oneExtraPoint = criTeamData.closeSixth[team] != true || 2 > nineteenHits
					if (2 > nineteenHits) {
						nineteenHits += 2
					} else if (2 == nineteenHits) {
						nineteenHits += 1
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					oneExtraPoint = !(criTeamData.closeSixth[team] == true && 1 <= nineteenHits)
					if (1 > nineteenHits) {
						nineteenHits += 3
					} else {
						val space = 3 - nineteenHits
						nineteenHits += if (space > 0) space else 0
					}
					return oneExtraPoint
				} else {
					nineteenHits++
				}
			}

			"18" -> {
				// Same rules as 20, read against closeFourth.
				if ("D" == extraNumber) {
					oneExtraPoint = criTeamData.closeFourth[team] != true || 2 > eighteenHits
					if (2 > eighteenHits) {
						eighteenHits += 2
					} else if (2 == eighteenHits) {
						eighteenHits += 1
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					oneExtraPoint = !(criTeamData.closeFourth[team] == true && 1 <= eighteenHits)
					if (1 > eighteenHits) {
						eighteenHits += 3
					} else {
						val space = 3 - eighteenHits
						eighteenHits += if (space > 0) space else 0
					}
					return oneExtraPoint
				} else {
					eighteenHits++
				}
			}

			"17" -> {
				// Same rules as 20, read against closeFifth.
				if ("D" == extraNumber) {
					oneExtraPoint = criTeamData.closeFifth[team] != true || 2 > seventeenHits
					if (2 > seventeenHits) {
						seventeenHits += 2
					} else if (2 == seventeenHits) {
						seventeenHits += 1
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					oneExtraPoint = !(criTeamData.closeFifth[team] == true && 1 <= seventeenHits)
					if (1 > seventeenHits) {
						seventeenHits += 3
					} else {
						val space = 3 - seventeenHits
						seventeenHits += if (space > 0) space else 0
					}
					return oneExtraPoint
				} else {
					seventeenHits++
				}
			}

			"16" -> {
				// Same rules as 20, read against closeThird. Here the triple computes space before
				// the flag check, which gives the same result because neither step changes the
				// counter.
				if ("D" == extraNumber) {
					oneExtraPoint = criTeamData.closeThird[team] != true || 2 > sixteenHits
					if (2 > sixteenHits) {
						sixteenHits += 2
					} else if (2 == sixteenHits) {
						sixteenHits += 1
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					val space = 3 - sixteenHits
					oneExtraPoint = !(criTeamData.closeThird[team] == true && 1 <= sixteenHits)
					if (1 > sixteenHits) {
						sixteenHits += 3
					} else {
						sixteenHits += if (space > 0) space else 0
					}
					return oneExtraPoint
				} else {
					sixteenHits++
				}
			}

			"15" -> {
				// Same rules as 20, read against closeSeventh.
				if ("D" == extraNumber) {
					oneExtraPoint = criTeamData.closeSeventh[team] != true || 2 > fifteenHits
					if (2 > fifteenHits) {
						fifteenHits += 2
					} else if (2 == fifteenHits) {
						fifteenHits += 1
					}
					return oneExtraPoint
				} else if ("T" == extraNumber) {
					oneExtraPoint = !(criTeamData.closeSeventh[team] == true && 1 <= fifteenHits)
					if (1 > fifteenHits) {
						fifteenHits += 3
					} else {
						val space = 3 - fifteenHits
						fifteenHits += if (space > 0) space else 0
					}
					return oneExtraPoint
				} else {
					fifteenHits++
				}
			}

		}
		// Only single darts and unmatched segments reach this line, and oneExtraPoint is set only
		// in branches that return early, so this always returns false.
		return oneExtraPoint
	}

	/**
	 * Returns (points, marks counted). If closeInfo.isSegmentClosed is true for the segment, it
	 * returns (0, 0) and changes nothing. With oneMark, marks are only clipped to the room left
	 * below three and never score. Otherwise marks beyond three score marks times the segment
	 * value, and reaching three calls tryCloseSegment with countScore passed as second.
	 */
	fun scoreMarks(segment: Int, marks: Int, closeInfo: CloseInfo, countScore: Boolean, oneMark: Boolean): Pair<Int, Int> {
		// Return pair: fst is required score addition, snd is hits added
		var score = 0
		// Each branch reassigns this to the marks it actually counts.
		var hitAdded = marks
		val currentCount: Int

		if (closeInfo.isSegmentClosed(segment)) {
			return Pair(0, 0)
		}

		when (segment) {
			20 -> {
				currentCount = twentyHits
				val newCount = currentCount + hitAdded
				// Clipping by room left: 2 held (space 1) with 3 thrown counts 1; 1 held (space 2)
				// with 3 thrown counts 2; 0 held passes marks as given; 3 or more held counts 0.
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					twentyHits = currentCount + hitAdded
				} else {
					// Already past three: every mark scores and the counter is left as it is, so 4
					// held with 2 thrown returns (40, 2).
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						// Crossing three, including exactly 3 held. If tryCloseSegment returns
						// true, the count returned is the marks needed to reach three and no
						// points are scored. Otherwise the overflow scores: 2 held with 3 thrown
						// scores 2 × 20 = 40 and the counter becomes 5.
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - twentyHits
						} else {
							score = (newCount - 3) * segment
							twentyHits = newCount
						}
					} else if (3 == newCount) {
						// Landing exactly on three ignores the tryCloseSegment result. The count
						// is taken before the counter is set, or it would be zero: 1 held with 2
						// thrown returns (0, 2) and leaves the counter at 3.
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - twentyHits
						twentyHits = newCount
					} else {
						// Below three: all marks count and nothing scores.
						twentyHits = newCount
					}
				}
			}
			// Segments 19, 18, 17, 16, 15 and 25 repeat the 20 branch, each with its own counter.
			19 -> {
				currentCount = nineteenHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					nineteenHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - nineteenHits
						} else {
							score = (newCount - 3) * segment
							nineteenHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - nineteenHits
						nineteenHits = newCount
					} else {
						nineteenHits = newCount
					}
				}
			}
			18 -> {
				currentCount = eighteenHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					eighteenHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - eighteenHits
						} else {
							score = (newCount - 3) * segment
							eighteenHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - eighteenHits
						eighteenHits = newCount
					} else {
						eighteenHits = newCount
					}
				}
			}
			17 -> {
				currentCount = seventeenHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					seventeenHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - seventeenHits
						} else {
							score = (newCount - 3) * segment
							seventeenHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - seventeenHits
						seventeenHits = newCount
					} else {
						seventeenHits = newCount
					}
				}
			}
			16 -> {
				currentCount = sixteenHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					sixteenHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - sixteenHits
						} else {
							score = (newCount - 3) * segment
							sixteenHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - sixteenHits
						sixteenHits = newCount
					} else {
						sixteenHits = newCount
					}
				}
			}
			15 -> {
				currentCount = fifteenHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					fifteenHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - fifteenHits
						} else {
							score = (newCount - 3) * segment
							fifteenHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - fifteenHits
						fifteenHits = newCount
					} else {
						fifteenHits = newCount
					}
				}
			}
			// The bull uses 25 as its value, so each mark beyond three scores 25.
			25 -> {
				currentCount = bullHits
				val newCount = currentCount + hitAdded
				if (oneMark) {
					val space = 3 - currentCount
					hitAdded = when (space) {
						1 -> if (hitAdded > 0) 1 else 0
						2 -> if (hitAdded >= 3) 2 else hitAdded
						3 -> hitAdded
						else -> 0
					}
					bullHits = currentCount + hitAdded
				} else {
					if (3 < currentCount) {
						score = (newCount - currentCount) * segment
						hitAdded = newCount - currentCount
					} else if (3 < newCount) {
						val wasClosed = closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						if (wasClosed) {
							hitAdded = 3 - bullHits
						} else {
							score = (newCount - 3) * segment
							bullHits = newCount
						}
					} else if (3 == newCount) {
						closeInfo.tryCloseSegment(closed = false, first = true, thisSegment = segment, second = countScore)
						hitAdded = 3 - bullHits
						bullHits = newCount
					} else {
						bullHits = newCount
					}
				}
			}
			else -> hitAdded = 0
		}

		// An unknown segment returns (0, 0) because its branch zeroed hitAdded.
		return Pair(score, hitAdded)
	}

	/**
	 * Adds count only while the segment is below three. Returns 1 when that addition brings it to
	 * three or more, else 0. Examples: 1 held plus 2 returns 1; 2 held plus 3 leaves 5 and returns
	 * 1; 3 held adds nothing and returns 0. Unknown segments return 0, and no points are ever
	 * produced.
	 */
	fun tryCloseNumber(thisSegment: Int, count: Int): Int {
		when (thisSegment) {
			15 -> {
				if (3 > fifteenHits) {
					fifteenHits += count
					if (2 < fifteenHits)
						return 1
				}
			}
			16 -> {
				if (3 > sixteenHits) {
					sixteenHits += count
					if (2 < sixteenHits)
						return 1
				}
			}
			17 -> {
				if (3 > seventeenHits) {
					seventeenHits += count
					if (2 < seventeenHits)
						return 1
				}
			}
			18 -> {
				if (3 > eighteenHits) {
					eighteenHits += count
					if (2 < eighteenHits)
						return 1
				}
			}
			19 -> {
				if (3 > nineteenHits) {
					nineteenHits += count
					if (2 < nineteenHits)
						return 1
				}
			}
			20 -> {
				if (3 > twentyHits) {
					twentyHits += count
					if (2 < twentyHits)
						return 1
				}
			}
			25 -> {
				if (3 > bullHits) {
					bullHits += count
					if (2 < bullHits)
						return 1
				}
			}
		}
		return 0
	}

	/**
	 * Like the non-oneMark path of scoreMarks, but with no CloseInfo and no closing. The second
	 * value is the input hits for a known segment and 0 otherwise. A counter already above three
	 * scores hits × segment and stays as it is. Crossing three scores only the overflow: fifteen
	 * at 2 plus 3 hits scores 30 and the counter becomes 5.
	 */
	fun scorePoints(segment: Int, hits: Int): Pair<Int, Int> {
		var score = 0
		var hitAdded = hits
		val currentCount: Int

		when (segment) {
			20 -> {
				currentCount = twentyHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					twentyHits = newCount
				} else {
					twentyHits = newCount
				}
			}
			19 -> {
				currentCount = nineteenHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					nineteenHits = newCount
				} else {
					nineteenHits = newCount
				}
			}
			18 -> {
				currentCount = eighteenHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					eighteenHits = newCount
				} else {
					eighteenHits = newCount
				}
			}
			17 -> {
				currentCount = seventeenHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					seventeenHits = newCount
				} else {
					seventeenHits = newCount
				}
			}
			16 -> {
				currentCount = sixteenHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					sixteenHits = newCount
				} else {
					sixteenHits = newCount
				}
			}
			15 -> {
				currentCount = fifteenHits
				val newCount = currentCount + hitAdded
				if (3 < currentCount) {
					score = (newCount - currentCount) * segment
				} else if (3 < newCount) {
					score = (newCount - 3) * segment
					fifteenHits = newCount
				} else {
					fifteenHits = newCount
				}
			}
			25 -> {
				currentCount = bullHits
				val newCount = currentCount + hitAdded
				// Uses the reverse test of the other branches but gives the same outcome: at three
				// or below the counter is updated and only overflow scores.
				if (3 >= currentCount) {
					if (3 < newCount) {
						score = (newCount - 3) * segment
						bullHits = newCount
					} else {
						bullHits = newCount
					}
				} else {
					score = (newCount - currentCount) * segment
				}
			}
			else -> hitAdded = 0
		}

		return Pair(score, hitAdded)
	}

	/**
	 * Counts every mark, including those above three on a segment, so the total can exceed 21.
	 */
	fun totalHits(): Int {
		return bullHits + twentyHits + nineteenHits + eighteenHits + seventeenHits + sixteenHits + fifteenHits
	}

	/**
	 * The setters overwrite one counter with no range check. A value above three makes the scoring
	 * methods treat that segment as already past three.
	 */
	fun setBullHits(bullHits: Int) {
		this.bullHits = bullHits
	}

	fun setEighteenHits(eighteenHits: Int) {
		this.eighteenHits = eighteenHits
	}

	fun setFifteenHits(fifteenHits: Int) {
		this.fifteenHits = fifteenHits
	}

	fun setNineteenHits(nineteenHits: Int) {
		this.nineteenHits = nineteenHits
	}

	fun setSeventeenHits(seventeenHits: Int) {
		this.seventeenHits = seventeenHits
	}

	fun setSixteenHits(sixteenHits: Int) {
		this.sixteenHits = sixteenHits
	}

	/**
	 * A null argument leaves every counter unchanged. The numbered segment fields map first to 20,
	 * second to 19, on down to sixth to 15, and seventh to the bull. This differs from the order
	 * of the close flags read by registerDart: thirdSegment loads 18 here, while closeThird
	 * belongs to 16.
	 */
	fun loadFrom(criTeamData: GameState?) {
		if (criTeamData != null) {
			bullHits = criTeamData.seventhSegment
			twentyHits = criTeamData.firstSegment
			nineteenHits = criTeamData.secondSegment
			eighteenHits = criTeamData.thirdSegment
			seventeenHits = criTeamData.fourthSegment
			sixteenHits = criTeamData.fifthSegment
			fifteenHits = criTeamData.sixthSegment
		}
	}

	fun setTwentyHits(twentyHits: Int) {
		this.twentyHits = twentyHits
	}
}
