/**
 * Plays a ByteSampleSource: the byte twin of FloatSampleVoice. Positions are 24.8 fixed point and
 * the rate is in 1/256 sample units per output frame. Each frame is read with linear
 * interpolation and added to the buffer at the current gains, mono or as left/right pairs; volume
 * ramps, counted and endless loops (ping-pong ones bounce) and the end of the sample are handled
 * frame by frame. The fields are SampleStream's and keep its encodings.
 */
public class ByteSampleCell extends SampleStream {

   /**
    * Copies the loop bounds and the ping-pong flag from the sample and starts at position 0.
    */
   ByteSampleCell(ByteSampleSource sample, int rate, int volume, int pan) {
      this.sound = sample;
      this.loopStart = sample.originX * 1118580217;
      this.loopEnd = sample.extraValue * -952260147;
      this.pingPong = sample.interpolate;
      this.rate = rate * -314763653;
      this.targetVolume = volume * -761721267;
      this.pan = pan * -1085782619;
      this.position = 0;
      this.syncTargetsFromCurrent(1628305468);
   }

   @Override
   public synchronized void renderSamples(int[] out, int offset, int length) {
      this.mix(out, offset, length, SoundMixer.stereo);
   }

   /**
    * Same as renderSamples.
    */
   @Override
   public synchronized void renderSamplesInterleaved(int[] out, int offset, int length) {
      this.mix(out, offset, length, SoundMixer.stereo);
   }

   void mix(int[] out, int offset, int length, boolean stereo) {
      // Nothing audible and no ramp running: only the position moves.
      if (this.targetVolume * -729359739 == 0 && this.rampRemaining * -2089601091 == 0) {
         this.advance(length);
         return;
      }

      byte[] data = ((ByteSampleSource) this.sound).data;
      int endPos = data.length << 8;
      int loopStartPos = this.loopStart * 717023337 << 8;
      int loopEndPos = this.loopEnd * -1378802865 << 8;
      int loopLength = loopEndPos - loopStartPos;
      if (loopLength <= 0) {
         this.loopCount = 0;
      }

      int pos = this.position * 998702175;
      int step = this.rate * -2046994253;
      int loops = this.loopCount * 1374805279;
      int gain = this.volume * 805347649;
      int leftGain = this.leftVolume * 969287425;
      int rightGain = this.rightVolume * -994179421;
      int ramp = this.rampRemaining * -2089601091;
      int gainStep = this.volumeStep * -1992860879;
      int leftStep = this.leftVolumeStep * -1296691103;
      int rightStep = this.rightVolumeStep * -1688332931;

      for (int i = 0; i < length; ++i) {
         if (loops != 0 && loopLength > 0) {
            if (step > 0 && pos >= loopEndPos) {
               if (this.pingPong) {
                  // The overshoot is mirrored back inside the loop and the direction flips.
                  pos = loopEndPos + loopEndPos - 1 - pos;
                  step = -step;
               } else {
                  pos = loopStartPos + (pos - loopStartPos) % loopLength;
               }

               if (loops > 0) {
                  --loops;
               }
            } else if (step < 0 && pos < loopStartPos && this.pingPong) {
               pos = loopStartPos + loopStartPos - 1 - pos;
               step = -step;
               if (loops > 0) {
                  --loops;
               }
            }
         }

         if (pos < 0 || pos >= endPos) {
            this.store(pos, step, loops, gain, leftGain, rightGain, ramp);
            this.finishRamp(-1736164884);
            this.unlink(-57402904);
            return;
         }

         int index = pos >> 8;
         int sample = data[index] << 8;
         if ((pos & 255) != 0 && index + 1 < data.length) {
            sample += (data[index + 1] - data[index]) * (pos & 255);
         }

         if (stereo) {
            int frame = offset + i << 1;
            out[frame] += sample * leftGain >> 8;
            out[frame + 1] += sample * rightGain >> 8;
         } else {
            out[offset + i] += sample * gain >> 8;
         }

         pos += step;
         if (ramp > 0) {
            gain += gainStep;
            leftGain += leftStep;
            rightGain += rightStep;
            --ramp;
            if (ramp == 0) {
               // The ramp is done: prepareRamp sets up the next one from the stored gains, or ends
               // a finished fade-out.
               this.store(pos, step, loops, gain, leftGain, rightGain, ramp);
               if (this.prepareRamp(-1155908548)) {
                  return;
               }

               gain = this.volume * 805347649;
               leftGain = this.leftVolume * 969287425;
               rightGain = this.rightVolume * -994179421;
               ramp = this.rampRemaining * -2089601091;
               gainStep = this.volumeStep * -1992860879;
               leftStep = this.leftVolumeStep * -1296691103;
               rightStep = this.rightVolumeStep * -1688332931;
            }
         }
      }

      this.store(pos, step, loops, gain, leftGain, rightGain, ramp);
   }

   void store(int pos, int step, int loops, int gain, int leftGain, int rightGain, int ramp) {
      this.position = pos * -4300897;
      this.rate = step * -314763653;
      this.loopCount = loops * -838770977;
      this.volume = gain * 1989996225;
      this.leftVolume = leftGain * 1764415745;
      this.rightVolume = rightGain * -802562805;
      this.rampRemaining = ramp * 1173896085;
   }
}
