/*
 * Writes downloaded segment data into the output file at the segment's resume offset and counts
 * the bytes written in the progress record. The constructor opens and positions the file, then
 * builds a SequentialTaskSink over the segment and this writer.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.IOException;

/**
 * 用以写入下载分片
 */
public class SegmentWriter implements TaskSink {

    /**
     * 远程下载的写入流对象
     */
    public final FileOutput outputStream;

    /**
     * 下载的记录对象
     */
    public final SegmentProgress progressRecord;

    /**
     * 构造一个分片大小的写入逻辑
     *
     * @param downloadInfo   下载信息
     * @param segment        分片来源
     * @param progressRecord 进度的记录
     * @throws BaseException 打开或定位输出文件失败时
     */
    public SegmentWriter(DownloadInfo downloadInfo, SegmentSource segment, SegmentProgress progressRecord) throws BaseException {
        this.progressRecord = progressRecord;
        FileOutput outputStream = OutputFactory.create(downloadInfo, downloadInfo.J(), downloadInfo.I(), StringUtils.getConfigInt(downloadInfo, "flush_buffer_size_byte", -1));
        try {
            // Seeking to the recorded offset lets a resumed segment continue where it stopped. If
            // the seek fails, the file is closed and the IOException is rethrown as BaseException
            // 1054.
            outputStream.randomFile.seek(progressRecord.getCurrentOffset());
        } catch (IOException e) {
            try {
                outputStream.randomFile.close();
            } catch (IOException ignored) {
            }
            throw new BaseException(1054, e);
        }
        this.outputStream = outputStream;
        this.delegate = new SequentialTaskSink(segment, this);
    }

    public final TaskSink delegate;

    @Override
    public void write(@NonNull DataBuffer combinedBuffer) throws IOException {
        outputStream.output.write(combinedBuffer.data, 0, combinedBuffer.size);
        // The count grows only after the write returns, so a failed write leaves writtenBytes
        // unchanged; an 8192-byte buffer adds 8192.
        progressRecord.writtenBytes.addAndGet(combinedBuffer.size);
    }
}
